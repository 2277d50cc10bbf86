/*
 * Numbers successive String inputs into batches of 500: calls 1 to 500 return 0, and calls 501 to
 * 1000 return 1.
 */
package app.task;

import java.util.function.Function;

public final class BatchIndexer implements Function {
    public int counter;

    @Override
    public final Object apply(Object o) {
        String ignored = (String) o;
        return counter++ / 500;
    }
}
