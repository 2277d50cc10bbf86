/*
 * Posted when the charging flag flips; true covers both charging and full.
 */
package batteryevents;

public final class BatteryChargingChangedEvent {
    public final boolean charging;

    public BatteryChargingChangedEvent(boolean charging) {
        this.charging = charging;
    }
}
