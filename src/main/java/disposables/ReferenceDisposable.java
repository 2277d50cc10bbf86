package disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base class for Disposables that are based on an AtomicReference.
 * Disposing clears the reference and runs the held value, which must be a Runnable, once.
 *
 * @param <T> the type of the held value
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T>
        implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * A null reference counts as disposed, so constructing with null gives an already disposed
     * instance.
     */
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        // getAndSet hands the value to a single caller, so the Runnable runs at most once.
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                ((Runnable)value).run();

            }
        }
    }
    
    public ReferenceDisposable(T value) {
    	super(value);
    }
}
