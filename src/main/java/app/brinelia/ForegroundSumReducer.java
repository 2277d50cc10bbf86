/*
 * Adds one usage record's duration to a running Long total; ChartActionConsumer reduces each
 * hour's records with it from 0.
 */
package app.brinelia;

import java.util.function.BiFunction;

import model.UsageRecord;

public final class ForegroundSumReducer implements BiFunction {
    @Override
    public final Object apply(Object object, Object object2) {
        Long l = (Long) object;
        UsageRecord record = (UsageRecord) object2;
        int i = RecentAppFragment.DEFAULT_STATE;
        return l + record.duration;
    }
}
