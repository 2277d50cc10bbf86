/*
 * Adds one app usage's duration to the running Long total, so reducing from 0 yields the summed
 * duration.
 */
package app.brinelia;

import java.util.function.BiFunction;

import model.AppUsage;

public final class DurationSumReducer implements BiFunction {
    @Override
    public final Object apply(Object object, Object object2) {
        Long l = (Long) object;
        AppUsage usage = (AppUsage) object2;
        int i = RecentAppFragment.DEFAULT_STATE;
        return l + usage.duration;
    }
}
