/*
 * Only one thread at a time delivers to downstream. A caller that finds delivery idle sets the
 * disposed flag and calls downstream outside the lock, while callers arriving meanwhile append
 * their events to a lazily created LinkedArrayQueue. The delivering thread then drains the queue
 * in batches until it finds it empty. A terminal event sets done, after which onNext and
 * onComplete are ignored and onError goes to ErrorHooks.
 */
package observer;

import disposables.Disposable;

import disposal.DisposalState;

import plugins.ErrorHooks;

import queue.LinkedArrayQueue;
import queue.Notifications;

import reactive.Observer;

/**
 * Wraps another observer and makes sure the events from the upstream, happening on possibly
 * different threads, are properly serialized.
 *
 * @param <T> the observed value type
 */
public final class SafeObserver<T> implements Observer<T>, Disposable {

    public Disposable upstream;

    /**
     * True while a thread is delivering to downstream; cleared only by the drain loop once nothing
     * is queued.
     */
    public boolean disposed;

    public LinkedArrayQueue<Object> queue;

    /**
     * Volatile so the unlocked checks at the top of each method see termination; once set it stays
     * set.
     */
    public volatile boolean done;

    public final Observer<? super T> downstream;

    /**
     * Constructs a SafeObserver by wrapping the given actual Observer.
     *
     * @param actual the actual Observer to wrap, not null (not verified)
     */
    public SafeObserver(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposalState.validate(upstream, d)) {
            upstream = d;

            // Downstream gets this wrapper, so its dispose calls reach upstream through dispose().
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value cancels upstream and becomes a NullPointerException error instead of being
        // delivered.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            // Rechecked under the lock because another thread may have terminated after the
            // unlocked check.
            if (done) {
                return;
            }
            if (disposed) {
                LinkedArrayQueue<Object> q = queue;
                if (q == null) {
                    queue = q = new LinkedArrayQueue<>();
                }
                q.add(t);
                return;
            }

            // Claims delivery for this thread; the downstream call itself runs without holding the
            // lock.
            disposed = true;
        }

        downstream.onNext(t);

        for (; ; ) {
            LinkedArrayQueue<Object> q;
            synchronized (this) {
                // The whole queue is detached under the lock and delivered outside it. The flag is
                // cleared only in the same locked step that sees no queue, so nothing queued
                // meanwhile is stranded.
                q = queue;
                if (q == null) {
                    disposed = false;
                    return;
                }
                queue = null;
            }

            Observer<? super T> actual = downstream;
            // Each chunk holds four items; slot 4 links to the next chunk.
            for (Object[] chunk = q.head; chunk != null; chunk = (Object[]) chunk[4]) {
                for (int i = 0; i < 4; i++) {
                    Object item = chunk[i];
                    if (item == null) {
                        break;
                    }
                    // Terminal events end the drain without clearing the flag; done is already set,
                    // so later calls return early.
                    if (item == Notifications.COMPLETE) {
                        actual.onComplete();
                        return;
                    }
                    if (item instanceof Notifications.ErrorNotification) {
                        actual.onError(((Notifications.ErrorNotification) item).error);
                        return;
                    }
                    if (item instanceof Notifications.DisposableNotification) {
                        actual.onSubscribe(null);
                    } else {
                        actual.onNext((T) item);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (disposed) {
                LinkedArrayQueue<Object> q = queue;
                if (q == null) {
                    queue = q = new LinkedArrayQueue<>();
                }
                // done is set now, so later calls return at once, but completion waits in the
                // queue behind earlier values.
                done = true;
                q.add(Notifications.COMPLETE);
                return;
            }

            done = true;
            disposed = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Errors after termination go to ErrorHooks rather than being lost or delivered twice.
        if (done) {
            ErrorHooks.onError(e);
            return;
        }

        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                reportError = false;
                if (disposed) {
                    done = true;
                    LinkedArrayQueue<Object> q = queue;
                    if (q == null) {
                        queue = q = new LinkedArrayQueue<>();
                    }
                    q.head[0] = new Notifications.ErrorNotification(e);
                    return;
                }

                done = true;
                disposed = true;
            }
        }
        if (reportError) {
            ErrorHooks.onError(e);
            return;
        }

        downstream.onError(e);
    }
}
