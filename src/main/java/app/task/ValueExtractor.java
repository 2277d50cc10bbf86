/*
 * Returns the value field of an ItemHolder; input of any other type throws ClassCastException.
 */
package app.task;

import java.util.function.Function;

import entity.ItemHolder;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object o) {
        return ((ItemHolder) o).value;
    }
}
