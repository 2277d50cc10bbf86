/*
 * Holds one intercepted notification's row: packageName is fixed at construction, the other
 * columns are set afterwards, and hasBitmap is an int flag beside the bitmap's width and height.
 */
package entity;

/** One intercepted notification as stored in notification_manage. */
public final class NotificationRecord {
    public final String packageName;
    public long id;
    public int notificationId;
    public String title;
    public String description;
    public long time;
    public int hasBitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    public NotificationRecord(String packageName) {
        this.packageName = packageName;
    }
}
