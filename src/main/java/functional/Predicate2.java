/*
 * A single-test predicate whose default accept runs test and discards its result.
 */
package functional;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface Predicate2<T> {
    boolean test(T obj);

    default void accept(T obj) {
        test(obj);
    }
}
