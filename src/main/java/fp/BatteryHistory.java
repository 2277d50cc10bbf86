/*
 * Keeps a lazily created singleton that registers itself with BatteryReceiverRegistry and replays
 * the last battery intent so the histories start with a point. Each broadcast goes to
 * onBatteryChanged, which converts current and temperature and passes them to record. It also
 * posts a BatteryInfoUpdateEvent with level, charging state, Celsius temperature and voltage.
 * record folds each sample into the three bucketed lists and recomputes their averages. Both
 * record and getCurrentHistory lock on the instance.
 */
package fp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

import app.main.AppPrefs;
import batteryreceiver.BatteryReceiverRegistry;
import commonutil.AppContext;
import gp.BatteryInfoData;
import gp.BatteryInfoUpdateEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Battery current (mA, BATTERY_PROPERTY_CURRENT_NOW) and temperature (in the chosen unit) sampled at every
 * battery broadcast, kept as three histories: record type 0 one point a minute for an hour (61 points),
 * type 1 one point per 10 minutes for 10 hours (61), type 2 one point an hour for a day (25). The
 * typeN values are each history's averages.
 */
public final class BatteryHistory implements BatteryReceiverRegistry.Callback {
    @SuppressLint("StaticFieldLeak")
    private static volatile BatteryHistory instance;
    /**
     * These are the bucket widths in milliseconds for record types 0, 1 and 2: a minute, ten
     * minutes and an hour.
     */
    private static final long[] INTERVALS = {60_000L, 600_000L, 3600_000L};
    /**
     * This is the maximum number of points kept per type.
     */
    private static final int[] SIZES = {61, 61, 25};

    public static final class Record {
        public final long time;
        public float current;
        public float temperature;

        Record(long time, float current, float temperature) {
            this.time = time;
            this.current = current;
            this.temperature = temperature;
        }
    }

    public final Context context;
    public final List<Record> recordsType0 = new ArrayList<>();
    public final List<Record> recordsType1 = new ArrayList<>();
    public final List<Record> recordsType2 = new ArrayList<>();
    public float currentType0;
    public float currentType1;
    public float currentType2;
    public float temperatureType0;
    public float temperatureType1;
    public float temperatureType2;

    private BatteryHistory(Context context) {
        // Keeping only the application context keeps the static instance from holding an activity.
        this.context = context.getApplicationContext();
        BatteryReceiverRegistry registry = BatteryReceiverRegistry.getInstance(this.context);
        // Replaying the last broadcast means the histories are not empty before the next battery
        // change.
        if (registry.lastIntent != null) {
            onBatteryChanged(registry.lastIntent);
        }
        registry.callbacks.add(this);
    }

    public static BatteryHistory getInstance() {
        if (instance == null) {
            synchronized (BatteryHistory.class) {
                if (instance == null) {
                    instance = new BatteryHistory(AppContext.context);
                }
            }
        }
        return instance;
    }

    private List<Record> records(int recordType) {
        // Any type other than 0 or 1 reads the hourly list.
        return recordType == 0 ? recordsType0 : recordType == 1 ? recordsType1 : recordsType2;
    }

    /**
     * The values are copied under the lock, so a caller can iterate them while new samples arrive.
     */
    public synchronized List<Float> getCurrentHistory(int recordType) {
        List<Float> list = new ArrayList<>();
        for (Record record : records(recordType)) {
            list.add(record.current);
        }
        return list;
    }

    public void record(long time, float current, float temperature) {
        synchronized (this) {
            for (int type = 0; type < 3; type++) {
                List<Record> records = records(type);
                Record last = records.isEmpty() ? null : records.get(records.size() - 1);
                // Samples share a bucket when time divided by the interval matches. With a 60,000
                // ms interval, 125,000 and 170,000 both give 2, so the later sample overwrites the
                // point, while 185,000 gives 3 and adds a new one.
                if (last != null && time / INTERVALS[type] == last.time / INTERVALS[type]) {
                    last.current = current;
                    last.temperature = temperature;
                } else {
                    records.add(new Record(time, current, temperature));
                    // Only one point is added per call, so removing the oldest keeps the list at
                    // SIZES; the 62nd minute point drops the first.
                    if (records.size() > SIZES[type]) {
                        records.remove(0);
                    }
                }
                float currentSum = 0;
                float temperatureSum = 0;
                for (Record record : records) {
                    currentSum += record.current;
                    temperatureSum += record.temperature;
                }
                // records always holds at least the point just added or updated, so this never
                // divides by zero.
                float currentAverage = currentSum / records.size();
                float temperatureAverage = temperatureSum / records.size();
                if (type == 0) {
                    currentType0 = currentAverage;
                    temperatureType0 = temperatureAverage;
                } else if (type == 1) {
                    currentType1 = currentAverage;
                    temperatureType1 = temperatureAverage;
                } else {
                    currentType2 = currentAverage;
                    temperatureType2 = temperatureAverage;
                }
            }
        }
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // CURRENT_NOW is in microamperes, so dividing by 1000 gives milliamperes. A missing
        // BatteryManager records 0.
        float current = manager == null ? 0F : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000F;
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5.
        float celsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10F;
        // Unit 1 keeps Celsius; any other unit stores Fahrenheit, so 31.5 °C becomes 88.7.
        record(System.currentTimeMillis(), current, AppPrefs.getTemperatureUnit(context) == 1 ? celsius : celsius * 1.8F + 32F);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // The level is a percentage, so level 45 of scale 50 gives 90. A missing level or a
        // non-positive scale gives 0. Full counts as charging, the temperature stays in Celsius
        // whatever the chosen unit, and EXTRA_VOLTAGE is in millivolts.
        EventBus.getDefault().post(new BatteryInfoUpdateEvent(new BatteryInfoData(level < 0 || scale <= 0 ? 0F : level * 100F / scale,
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
                celsius, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))));
    }
}
