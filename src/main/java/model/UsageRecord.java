package model;

/** One foreground session of an app: resumed at timestamp, for duration ms until paused. */
public final class UsageRecord {
    public final String packageName;
    public final long timestamp;
    public final long duration;

    public UsageRecord(String packageName, long timestamp, long duration) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
