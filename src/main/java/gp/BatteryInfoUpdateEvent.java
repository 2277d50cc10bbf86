package gp;

/** Posted on EventBus with a new battery reading. */
public final class BatteryInfoUpdateEvent {
    public final BatteryInfoData batteryInfo;

    public BatteryInfoUpdateEvent(BatteryInfoData batteryInfo) {
        this.batteryInfo = batteryInfo;
    }
}
