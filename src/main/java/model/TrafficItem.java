package model;

/** Wi-Fi and mobile bytes of one time bucket (packageName null) or of one app over the period. */
public final class TrafficItem {
    public final String packageName;
    public final long timestampMillis;
    public Long wifiBytes = 0L;
    public Long mobileBytes = 0L;

    public TrafficItem(String packageName, long timestampMillis) {
        this.packageName = packageName;
        this.timestampMillis = timestampMillis;
    }
}
