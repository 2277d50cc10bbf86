/*
 * Unpacks a Pair and passes only its first element to the wrapped consumer. The second element is
 * dropped, and a value that is not a Pair throws ClassCastException.
 */
package callbacks;

import functional.ValueConsumer;
import androidx.core.util.Pair;

public final class FirstValueForwarder implements ValueConsumer {
    public final ValueConsumer delegate;

    public FirstValueForwarder(ValueConsumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) {
        Pair pair = (Pair) o;
        delegate.accept(pair.first);
    }
}
