/*
 * Runs all store work for the main screen on one static single-thread executor, so loads and
 * deletes run in the order they were queued. Results come back through a main-looper handler.
 * Removing one record reloads the list when done; cleaning all does not, and the screen empties
 * itself.
 */
package ora.lib.notificationclean.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cleaner.Cleaner;
import entity.NotificationRecord;
import events.JunkCleanAllEvent;
import events.JunkCleanEvent;
import mvp.BasePresenter;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import records.NotificationRecords;

/** Loads the intercepted notifications off the main thread, removes one or all of them. */
public class NotificationCleanMainPresenter extends BasePresenter<NotificationCleanMainActivity> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadRecords() {
        // view is read once here for the null check. The result is applied to whatever view is
        // attached when the handler runs, and dropped if none is.
        NotificationCleanMainActivity activity = view;
        if (activity == null) {
            return;
        }
        // The application context is captured for the worker, so the task holds no reference to
        // the activity.
        Context context = activity.getApplicationContext();
        EXECUTOR.execute(() -> {
            List<NotificationRecord> records = NotificationRecords.loadRecent(context);
            mainHandler.post(() -> {
                NotificationCleanMainActivity v = view;
                if (v != null) {
                    v.adapter.setData(records);
                    v.showNotifications();
                }
            });
        });
    }

    public void removeRecord(NotificationRecord record) {
        Context context = view.getApplicationContext();
        // The stored intent is dropped at once on the calling thread, before the database delete
        // queued below.
        Cleaner.getInstance(context).pendingIntents.remove(String.valueOf(record.id));
        EXECUTOR.execute(() -> {
            NotificationRecords.delete(context, record.id);
            EventBus.getDefault().post(new JunkCleanEvent());
            // The reload is posted back to the main thread, where loadRecords reads view. It runs
            // only after the delete, so the removed row is already gone.
            mainHandler.post(this::loadRecords);
        });
    }

    public void cleanAll() {
        Context context = view.getApplicationContext();
        Cleaner.getInstance(context).pendingIntents.clear();
        EXECUTOR.execute(() -> {
            NotificationRecords.deleteAll(context);
            // Only an event is posted here; no reload follows.
            EventBus.getDefault().post(new JunkCleanAllEvent());
        });
    }
}
