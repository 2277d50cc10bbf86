/*
 * Posted while charging when the percent changes; holds milliseconds until full, 0 if unknown.
 */
package batteryevents;

public final class BatteryChargeChangedEvent {
    public final long timeToFull;

    public BatteryChargeChangedEvent(long timeToFull) {
        this.timeToFull = timeToFull;
    }
}
