package ora.lib.notificationclean.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.main.AppBase;
import commonutil.AppContext;
import logging.Logger2;
import notification.store.TelsaRaDatabase;

/**
 * Keeps the notification cleaner's per-app config in step with the installed apps: rows of
 * packages that are no longer installed are deleted (MainPresenter enqueues it every 6 days).
 */
public class SyncNCConfigJobIntentService extends AppBase {
    public static final Logger2 LOG = Logger2.forClass(SyncNCConfigJobIntentService.class);

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        SQLiteDatabase db = TelsaRaDatabase.getInstance(getApplicationContext()).getWritableDatabase();
        int deleted = 0;
        try (Cursor cursor = db.query("notification_clean_config", new String[]{"package_name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(0);
                if (!AppContext.isAppInstalled(this, packageName)) {
                    deleted += db.delete("notification_clean_config", "package_name=?", new String[]{packageName});
                }
            }
        }
        LOG.debug("==> onHandleWork, deleted configs: " + deleted);
    }
}
