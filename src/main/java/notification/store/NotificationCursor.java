/*
 * Turns notification_manage rows into NotificationRecord objects: the constructor resolves each
 * column index once, and getNotification then reads the cursor's current row through those cached
 * indexes.
 */
package notification.store;

import android.database.Cursor;

import app.database.CursorWrapper;

import entity.NotificationRecord;

public final class NotificationCursor extends CursorWrapper<NotificationRecord> {
    /**
     * Each index field is fixed at construction and is -1 if the projection lacks that column.
     */
    public final int pkgIndex;
    public final int titleIndex;
    public final int desIndex;
    public final int notificationIdIndex;
    public final int haveBmpIndex;
    public final int bmpHeightIndex;
    public final int bmpWidthIndex;
    public final int timeIndex;

    public NotificationCursor(Cursor cursor) {
        super(cursor);
        this.pkgIndex = cursor.getColumnIndex("pkg");
        this.titleIndex = cursor.getColumnIndex("title");
        this.desIndex = cursor.getColumnIndex("des");
        this.notificationIdIndex = cursor.getColumnIndex("notification_id");
        this.haveBmpIndex = cursor.getColumnIndex("have_bmp");
        this.bmpHeightIndex = cursor.getColumnIndex("bmp_h");
        this.bmpWidthIndex = cursor.getColumnIndex("bmp_w");
        this.timeIndex = cursor.getColumnIndex("time");
    }

    /**
     * Reads only the row the cursor is on, so the caller moves the cursor first; each call builds
     * a new record.
     */
    public final NotificationRecord getNotification() {
        // The package name goes through the constructor; every other field is assigned afterwards.
        NotificationRecord record = new NotificationRecord(this.cursor.getString(pkgIndex));
        record.notificationId = this.cursor.getInt(notificationIdIndex);
        record.description = this.cursor.getString(desIndex);
        record.title = this.cursor.getString(titleIndex);
        record.time = this.cursor.getLong(timeIndex);
        // hasBitmap keeps the stored integer (0 by default) rather than a boolean.
        record.hasBitmap = this.cursor.getInt(haveBmpIndex);
        record.bitmapWidth = this.cursor.getInt(bmpWidthIndex);
        record.bitmapHeight = this.cursor.getInt(bmpHeightIndex);
        return record;
    }
}
