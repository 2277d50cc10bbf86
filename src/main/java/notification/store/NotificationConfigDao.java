/*
 * Data-access object bound to the shared TelsaRaDatabase helper, adding no queries of its own.
 */
package notification.store;

import android.content.Context;

import dao.BaseDao;

public final class NotificationConfigDao extends BaseDao {

    public NotificationConfigDao(Context context) {
        super(context, TelsaRaDatabase.getInstance(context));
    }
}
