/*
 * Turns a battery broadcast into display values. Numbers come straight from its extras, capacities
 * come from the charge counter, and the status, plug and health codes become localised strings
 * through the three switch helpers. It returns a filled object even with neither a passed nor a
 * sticky intent, in which case every extra takes its default.
 */
package batteryinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import battery.clean.master.antivirus.ora.R;

/** Reads the battery broadcast and BatteryManager into the values the device status card shows. */
public final class BatteryInfoProvider {
    private BatteryInfoProvider() {
    }

    public static final class BatteryInfo {
        public String technology;
        public int capacity;
        public int remainingCapacity;
        public int voltage;
        public float temperature;
        public String status;
        public String plugType;
        public String health;
    }

    public static BatteryInfo getBatteryInfo(Context context, Intent intent) {
        if (intent == null) {
            // Registering a null receiver returns the current sticky battery broadcast without
            // keeping a registration.
            intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        BatteryInfo info = new BatteryInfo();
        if (intent == null) {
            // With no broadcast at all, an empty intent makes each read below fall back to its
            // default.
            intent = new Intent();
        }
        // A missing technology extra becomes the text "null".
        info.technology = String.valueOf(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // Converts tenths of a degree to degrees: 315 becomes 31.5.
        info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10F;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int chargeCounter = manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // Converts the charge counter from microampere-hours to milliampere-hours; a negative
        // reading becomes 0.
        info.remainingCapacity = Math.max(chargeCounter, 0) / 1000;
        // Scales the remaining charge up to a full one by the level, in integer arithmetic: 2400
        // mAh at level 60 of 100 gives 4000. Level 0 or a missing level gives 0.
        info.capacity = level > 0 && scale > 0 ? info.remainingCapacity * scale / level : 0;
        info.status = context.getString(statusText(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)));
        info.plugType = context.getString(plugText(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
        info.health = context.getString(healthText(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        return info;
    }

    /**
     * Not charging shares the discharging text; every unlisted status, unknown included, gets the
     * generic unknown text.
     */
    private static int statusText(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return R.string.battery_status_charging;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return R.string.battery_status_discharging;
            case BatteryManager.BATTERY_STATUS_FULL:
                return R.string.battery_status_full;
            default:
                return R.string.battery_unknown;
        }
    }

    /**
     * Only the three single sources have texts; 0 (unplugged) and any other value show the no-plug
     * text.
     */
    private static int plugText(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return R.string.battery_plug_ac;
            case BatteryManager.BATTERY_PLUGGED_USB:
                return R.string.battery_plug_usb;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return R.string.battery_plug_wireless;
            default:
                return R.string.battery_plug_none;
        }
    }

    /**
     * Every health not listed, unknown included, maps to the generic unknown text.
     */
    public static int healthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.battery_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.battery_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.battery_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.battery_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.battery_health_cold;
            default:
                return R.string.battery_unknown;
        }
    }
}
