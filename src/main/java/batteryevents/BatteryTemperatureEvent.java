/*
 * Posted on a positive temperature change, in Celsius or Fahrenheit by preference.
 */
package batteryevents;

public final class BatteryTemperatureEvent {
    public final float temperature;

    public BatteryTemperatureEvent(float temperature) {
        this.temperature = temperature;
    }
}
