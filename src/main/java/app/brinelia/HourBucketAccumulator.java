/*
 * Groups usage records by the local hour of day of their timestamp, appending each to that hour's
 * list in the shared map and returning the same map for the next reduce step.
 */
package app.brinelia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

import model.UsageRecord;

public final class HourBucketAccumulator implements BiFunction {
    @Override
    public final Object apply(Object object, Object object2) {
        HashMap localHashMap = (HashMap) object;
        UsageRecord record = (UsageRecord) object2;
        int state = RecentAppFragment.DEFAULT_STATE;
        long timestamp = record.timestamp;
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(timestamp);
        // Field 11 is Calendar.HOUR_OF_DAY, 0 to 23, in the default time zone.
        int i = localCalendar.get(11);
        List localObject = (List) localHashMap.get(i);
        if (localObject == null) {
            localObject = new ArrayList();
        }
        localObject.add(record);
        localHashMap.put(i, localObject);
        return localHashMap;
    }
}
