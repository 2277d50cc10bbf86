/*
 * Static helpers over notification_manage. They write intercepted notifications through the shared
 * database, read them back as records that carry their row ids, and remove them one at a time by
 * _id or all at once.
 */
package records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import entity.NotificationRecord;
import logging.Logger2;
import notification.store.NotificationCursor;
import notification.store.NotificationManageDao;
import notification.store.TelsaRaDatabase;

/** Reads and writes intercepted notifications in notification_manage. */
public final class NotificationRecords {
    public static final Logger2 logger = Logger2.forClass(NotificationRecords.class);

    private NotificationRecords() {
    }

    /**
     * Maps the arguments to the table's columns; the text goes into des.
     */
    public static int insert(Context context, String pkg, int notificationId, String title, String text, long time) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("notification_id", notificationId);
        values.put("title", title);
        values.put("des", text);
        values.put("time", time);
        // The row id that SQLite returns, or -1 on failure, is narrowed to int.
        return (int) TelsaRaDatabase.getInstance(context).getWritableDatabase().insert("notification_manage", null, values);
    }

    public static List<NotificationRecord> loadRecent(Context context) {
        List<NotificationRecord> records = new ArrayList<>();
        Cursor cursor = new NotificationManageDao(context).queryRecent();
        try (NotificationCursor notificationCursor = new NotificationCursor(cursor)) {
            // The _id column is read from the wrapped cursor itself and set on each record, so
            // callers can pass it to delete.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            while (notificationCursor.moveToNext()) {
                NotificationRecord record = notificationCursor.getNotification();
                record.id = cursor.getLong(idIndex);
                records.add(record);
            }
        }
        return records;
    }

    public static void delete(Context context, long id) {
        TelsaRaDatabase.getInstance(context).getWritableDatabase().delete("notification_manage", "_id=?", new String[]{String.valueOf(id)});
    }

    public static void deleteAll(Context context) {
        // A null where clause deletes every row in the table.
        TelsaRaDatabase.getInstance(context).getWritableDatabase().delete("notification_manage", null, null);
    }
}
