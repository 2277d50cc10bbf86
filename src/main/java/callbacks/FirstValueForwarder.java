package callbacks;

import functional.Consumer;
import functional.Pair;

/**
 * Passes only the Pair's first value to delegate. The second value is dropped.
 */
public final class FirstValueForwarder implements Consumer {
    public final Consumer delegate;

    public FirstValueForwarder(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) {
        Pair pair = (Pair) o;
        delegate.accept(pair.first);
    }
}
