/*
 * Spreads one usage record's duration over the minute buckets it covers, keyed by minutes since
 * the epoch, and returns the shared map for the next reduce step.
 */
package app.brinelia;

import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BiFunction;

import model.UsageRecord;

public final class MinuteBucketAccumulator implements BiFunction {
    @Override
    public final Object apply(Object object, Object object2) {
        HashMap map = (HashMap) object;
        UsageRecord record = (UsageRecord) object2;
        int i = RecentAppFragment.DEFAULT_STATE;
        long l2 = record.duration;
        Calendar calendar = Calendar.getInstance();
        long l1 = record.timestamp;
        calendar.setTimeInMillis(l1);
        // Field 13 is Calendar.SECOND, the seconds already used up in the first minute.
        int i3 = calendar.get(13);
        long minute = l1 / 1000L / 60L;
        // Spreads the usage duration over the minutes it covers, capped at one minute per bucket
        while (l2 > 0L) {
            Integer stored = (Integer) map.get(minute);
            Integer i4 = stored == null ? 0 : stored.intValue();
            int i2 = 60 - i3;
            // Example: start at 10:00:45 with 30,000 ms; 15 s remain, so that minute gets 15,000
            // ms, then the next minute gets the last 15,000 and the loop ends. A zero duration
            // stores nothing.
            if (i2 > l2 / 1000.0) {
                map.put(minute, Math.min(60000, (int) (i4.intValue() + l2)));
                break;
            }
            Long key = minute;
            int i6 = i2 * 1000;
            map.put(key, Math.min(60000, i4.intValue() + i6));
            l2 -= (long) i6;
            minute += 1L;
            i3 = 0;
        }
        return map;
    }
}
