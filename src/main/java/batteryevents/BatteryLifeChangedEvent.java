/*
 * Posted on a percent change while discharging; holds estimated milliseconds left.
 */
package batteryevents;

public final class BatteryLifeChangedEvent {
    public final long batteryLife;

    public BatteryLifeChangedEvent(long batteryLife) {
        this.batteryLife = batteryLife;
    }
}
