package gp;

/** One reading of the battery for the battery info screen. */
public final class BatteryInfoData {
    public final float percent;
    public final boolean charging;
    public final float temperature;
    public final int voltage;

    public BatteryInfoData(float percent, boolean charging, float temperature, int voltage) {
        this.percent = percent;
        this.charging = charging;
        this.temperature = temperature;
        this.voltage = voltage;
    }
}
