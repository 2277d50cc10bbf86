/*
 * Holds the upstream Disposable in an AtomicReference that accepts one value; onSubscribe fills it
 * by compare-and-set, and dispose delegates to DisposalState.
 */
package observer;

import androidx.activity.d0_2;

import disposables.Disposable;

import disposal.DisposalState;

import errors.IllegalSubscriptionException;

import java.util.concurrent.atomic.AtomicReference;

import plugins.ErrorHooks;

import reactive.Observer;

/**
 * Base observer that accepts its upstream only once; a second upstream is disposed and reported.
 *
 * @param <T> the observed value type
 */
public abstract class SetOnceObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> disposableRef = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable next) {
        AtomicReference<Disposable> ref = this.disposableRef;
        Class cls = getClass();
        if (next == null) {
            throw new NullPointerException("next is null");
        }
        // A failed CAS that finds the slot null again retries. Otherwise the new upstream is
        // disposed and, unless the slot holds the DISPOSED marker, a duplicate subscription is
        // reported.
        while (!ref.compareAndSet(null, next)) {
            if (ref.get() == null) {
                continue;
            }
            next.dispose();
            // Subscribing after dispose is silently refused, not reported.
            if (ref.get() != DisposalState.DISPOSED) {
                String name = cls.getName();
                ErrorHooks.onError(new IllegalSubscriptionException(d0_2.d("It is not allowed to subscribe with a(n) ", name,
                        " multiple times. Please create a fresh instance of ", name,
                        " and subscribe that to the target source instead.")));
            }
            break;
        }
    }

    @Override
    public final void dispose() {
        DisposalState.dispose(this.disposableRef);
    }
}
