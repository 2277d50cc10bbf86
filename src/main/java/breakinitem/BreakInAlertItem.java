package breakinitem;

/** One break-in alert as shown after an unlock: when, the photo taken, and the app. */
public final class BreakInAlertItem {
    public long timestamp;
    public String photoPath;
    public String packageName;
    public String appName;
}
