/*
 * Reduces usage records to the longest single duration: each step keeps the larger of the running
 * Long and the record's duration.
 */
package app.brinelia;

import java.util.function.BiFunction;

import model.AppUsage;

public final class DurationMaxReducer implements BiFunction {
    @Override
    public final Object apply(Object object, Object object2) {
        Long l = (Long) object;
        AppUsage usage = (AppUsage) object2;
        int i = RecentAppFragment.DEFAULT_STATE;
        return Math.max(l.longValue(), usage.duration);
    }
}
