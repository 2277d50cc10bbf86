/*
 * Posted on a percent change; 0 to 100, and 0 without a level.
 */
package batteryevents;

public final class BatteryPercentChangedEvent {
    public final float percent;

    public BatteryPercentChangedEvent(float percent) {
        this.percent = percent;
    }
}
