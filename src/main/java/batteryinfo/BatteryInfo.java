/*
 * Keeps one process-wide battery snapshot fed by BatteryReceiverRegistry. The constructor reads
 * the registry's last broadcast and then registers itself, so later broadcasts reach
 * onBatteryChanged. That method saves the old values, re-reads them with read, and posts an event
 * only for each value that changed, so a broadcast matching the snapshot posts nothing.
 * getTimeToFull and getPowerSource query the system on each call.
 */
package batteryinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import app.dispatch.SwitchRunnable;
import app.main.AppPrefs;

import batteryevents.BatteryChargeChangedEvent;
import batteryevents.BatteryChargingChangedEvent;
import batteryevents.BatteryLifeChangedEvent;
import batteryevents.BatteryPercentChangedEvent;
import batteryevents.BatteryTemperatureEvent;

import batteryreceiver.BatteryReceiverRegistry;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

/**
 * Battery state from the ACTION_BATTERY_CHANGED broadcast; each change is posted on EventBus.
 */
public final class BatteryInfo implements BatteryReceiverRegistry.Callback {
    public static final Logger2 LOG = Logger2.forClass(BatteryInfo.class);
    // How long a full charge lasts, the base of the remaining-life estimate: 24 h.
    static final long FULL_BATTERY_LIFE = 86400000L;

    @SuppressLint("StaticFieldLeak")
    private static volatile BatteryInfo instance;

    public final Context context;
    public long batteryLife;
    private float percent;
    private boolean charging;
    private int temperature;

    private BatteryInfo(Context context) {
        this.context = context.getApplicationContext();
        BatteryReceiverRegistry registry = BatteryReceiverRegistry.getInstance(this.context);
        read(registry.lastIntent);
        registry.callbacks.add(this);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a finished
     * instance, and the lock ensures only one thread constructs it.
     */
    public static BatteryInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryInfo.class) {
                if (instance == null) {
                    instance = new BatteryInfo(context);
                }
            }
        }
        return instance;
    }

    public Intent getBatteryIntent() {
        return BatteryReceiverRegistry.getInstance(context).lastIntent;
    }

    /** The power source of the last battery broadcast (its plug type), or null without one. */
    public String getPowerSource() {
        Intent intent = getBatteryIntent();
        return intent == null ? null : BatteryInfoProvider.getBatteryInfo(context, intent).plugType;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * From P this is BatteryManager's estimate in milliseconds; a missing service, a negative
     * (unknown) estimate or 0 all give 0, as does any earlier release.
     */
    public long getTimeToFull() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            long remaining = manager == null ? -1L : manager.computeChargeTimeRemaining();
            if (remaining > 0) {
                return remaining;
            }
        }
        return 0L;
    }

    private void read(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percent of scale: level 45 of scale 100 gives 45.0; a missing level or a non-positive
        // scale gives 0.
        percent = level < 0 || scale <= 0 ? 0F : level * 100F / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery still counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Tenths of a degree Celsius; -1 when the extra is missing.
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // A linear share of a full day: 45% gives 38,880,000 ms (10.8 h).
        batteryLife = (long) (FULL_BATTERY_LIFE * percent / 100F);
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        float oldPercent = percent;
        boolean oldCharging = charging;
        int oldTemperature = temperature;
        read(intent);
        LOG.debug("==> onBatteryChanged, percent: " + percent + ", charging: " + charging);
        EventBus bus = EventBus.getDefault();
        if (percent != oldPercent) {
            bus.post(new BatteryPercentChangedEvent(percent));
            // Only one of the two follows a percent change: time to full while charging, remaining
            // life otherwise.
            bus.post(charging ? new BatteryChargeChangedEvent(getTimeToFull()) : new BatteryLifeChangedEvent(batteryLife));
        }
        if (charging != oldCharging) {
            bus.post(new BatteryChargingChangedEvent(charging));
        }
        // Skips readings of 0 or less, including the missing-extra -1. A reading of 315 is 31.5
        // °C, posted as is when the unit preference is 1 and as 88.7 °F otherwise.
        if (temperature != oldTemperature && temperature > 0) {
            float celsius = temperature / 10F;
            bus.post(new BatteryTemperatureEvent(AppPrefs.getTemperatureUnit(context) == 1 ? celsius : celsius * 1.8F + 32F));
        }
        // Temperature-only changes do not reach this.
        if (percent != oldPercent || charging != oldCharging) {
            // The low-battery and fully-charged reminders.
            new SwitchRunnable(this, 14).run();
        }
    }
}
