/*
 * Static helpers: emptiness checks that treat null as empty, a left fold, and a filter into a new
 * list.
 */
package utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

/** Null-safe collection checks, folding and filtering. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** Folds the items into the accumulator, left to right. */
    public static <T, R> R reduce(Collection<T> items, R initial, BiFunction<R, ? super T, R> step) {
        // Returns initial unchanged for an empty collection; e.g. summing 1, 2, 3 from 0 gives 6.
        // A null collection throws NullPointerException, unlike isEmpty.
        R acc = initial;
        for (T item : items) {
            acc = step.apply(acc, item);
        }
        return acc;
    }

    public static <T> List<T> filter(Collection<T> items, Predicate<? super T> predicate) {
        // Always a new ArrayList in the input's iteration order, empty when nothing matches.
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
