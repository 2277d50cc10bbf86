/*
 * Data-access object over the shared TelsaRaDatabase helper that reads stored notifications from
 * notification_manage.
 */
package notification.store;

import android.content.Context;
import android.database.Cursor;

import app.database.DatabaseOpenHelper;

import dao.BaseDao;

import logging.Logger2;

public final class NotificationManageDao extends BaseDao {

    public static final Logger2 log = Logger2.forClass(NotificationManageDao.class);

    public NotificationManageDao(Context context) {
        super(context, TelsaRaDatabase.getInstance(context));
    }

    /**
     * Returns every column of at most 500 rows, newest time first; the caller owns the returned
     * cursor and closes it.
     */
    public final Cursor queryRecent() {
        return ((DatabaseOpenHelper) dbHelper).getReadableDatabase().query(
                "notification_manage", null, null, null, null, null, "time DESC", "500"
        );
    }
}
