/*
 * Intercepts status-bar notifications from packages whose stored intercept type is 1, records
 * them, cancels them, and keeps one ongoing foreground notification that shows the junk count and
 * up to three app icons. System callbacks and EventBus events only post message codes to a worker
 * HandlerThread. The worker reads the database, decides whether to intercept, loads the summary
 * into the volatile summary field, then forwards a code to the main-thread UiCallback, which
 * cancels notifications and rebuilds the summary view. onCreate must run first, because it creates
 * both handlers, the reused RemoteViews and the channel that every later step relies on.
 */
package app.telsara;

import channels.NotificationChannelFactory;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.b0_2;
import androidx.core.app.c0_2;
import androidx.core.app.s_2;

import utils.CollectionUtils;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources;

import flags.ExpandedNotificationFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import listener.BaseNotificationListener;

import cleaner.Cleaner;
import cleaner.CleanerState;
import cleaner.SummaryLoader;

import logging.Logger2;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;

import org.greenrobot.eventbus.ThreadMode;

import notification.store.InterceptConfigCursor;
import notification.store.TelsaRaDatabase;

import records.NotificationRecords;

import entity.NotificationRecord;
import model.NotificationSummary;

import events.DisabledEvent;
import events.EnabledEvent;
import events.JunkCleanAllEvent;
import events.JunkCleanEvent;
import events.NotificationInterceptedEvent;

public final class NotificationCleaner extends BaseNotificationListener {
    /**
     * Handles code 1 (posted), code 2 (refresh all active notifications) and code 3 (reload
     * summary) off the main thread.
     */
    public final WorkerCallback workerCallback = new WorkerCallback();
    /**
     * Runs on the main looper and receives the worker's forwarded codes, plus code 0 for
     * cancelling a single notification.
     */
    public final UiCallback uiCallback = new UiCallback(this);
    /**
     * Static count of stored junk notifications, copied from the summary on each update and reset
     * to 0 in onCreate; onNotificationPosted stops forwarding new posts once it reaches 500.
     */
    public static int notificationCount = 0;
    public NotificationListenerService listenerService;
    public Handler workerHandler;
    public Handler uiHandler;
    /**
     * Replaced as a whole by the summary's item list; when the list is empty the foreground
     * notification is stopped.
     */
    public List<NotificationRecord> junkItems;
    /**
     * A single RemoteViews is reused across updates, so each update must set every icon slot,
     * including clearing the unused ones.
     */
    public RemoteViews notificationView;
    /**
     * Its pendingIntents map is keyed by the string form of a stored record id, so the original
     * content intent of a recorded notification can be found later.
     */
    public Cleaner intentStore;
    /**
     * Written on the worker thread and read on the main thread; volatile so the UI sees the
     * summary assigned just before the message that triggers the update.
     */
    public volatile NotificationSummary summary;

    public static final Logger2 logger = new Logger2(NotificationCleaner.class.getSimpleName());

    /**
     * When a stored flag asks for it, reloads the cleaner and opens the main clean screen with a
     * success extra; the flag is then cleared so this happens once. If cleaning is enabled, a
     * refresh (code 2) scans notifications that are already showing. The isRegistered check keeps
     * repeated connects from registering with EventBus twice.
     */
    @Override
    public void onListenerConnected(NotificationListenerService listenerService) {
        logger.info("==> onListenerConnected");
        // Jump back to NotificationCleaner page after open successfully
        SharedPreferences sp = listenerService.getSharedPreferences("notification_clean",
                Context.MODE_PRIVATE);
        boolean shouldJumpResultToMainPage = sp != null &&
                sp.getBoolean("should_jump_notification_list", false);
        if (shouldJumpResultToMainPage) {
            Cleaner.getInstance(listenerService).reload();
            Intent intent = new Intent(listenerService, NotificationCleanMainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("remind_open_success", true);
            listenerService.startActivity(intent);
        }
        // Reads the same preferences file again so the flag is cleared whether or not the jump
        // happened.
        sp = listenerService.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp == null ? null : sp.edit();
        if (spEditor != null) {
            spEditor.putBoolean("should_jump_notification_list", false);
            spEditor.apply();
        }
        if (CleanerState.isEnabled(Cleaner.getInstance(listenerService).config)) {
            workerHandler.obtainMessage(2).sendToTarget();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters first so EventBus events stop queueing worker messages while disconnected, marks
     * that the user should be guided to re-enable the feature, and drops the foreground summary
     * notification.
     */
    @Override
    public void onListenerDisconnected(NotificationListenerService listenerService) {
        logger.info("==> onListenerDisconnected");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SharedPreferences sp = listenerService.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
        this.listenerService.stopForeground(true);
    }

    /**
     * Forwards the notification to the worker as code 1 only while cleaning is enabled and fewer
     * than 500 junk notifications are counted; the database work then runs on the worker thread.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (CleanerState.isEnabled(Cleaner.getInstance(listenerService).config) &&
                notificationCount < 500) {
            workerHandler.obtainMessage(1, sbn).sendToTarget();
        }
    }

    /**
     * Removals are ignored; the summary changes only through interceptions, refreshes and clean
     * events.
     */
    @Override
    public void onNotificationRemoved() {
    }

    /**
     * Creates the worker thread and its handler, the main-thread handler, the reusable RemoteViews
     * and the cleaner instance. On Android O and later it also registers the notification channel
     * used for the summary.
     */
    @Override
    public void onCreate(NotificationListenerService listenerService) {
        this.listenerService = listenerService;
        logger.info("==> onCreate");
        HandlerThread workerThread = new HandlerThread("WorkerThread");
        workerThread.start();
        // This looper is the one quit in onDestroy; after that, messages sent to workerHandler are
        // not delivered.
        workerHandler = new Handler(workerThread.getLooper(), workerCallback);
        uiHandler = new Handler(Looper.getMainLooper(), uiCallback);
        junkItems = new ArrayList<>();
        // Resets the static counter, because a static value can survive from an earlier service
        // instance in the same process.
        notificationCount = 0;
        notificationView = new RemoteViews(this.listenerService.getPackageName(), R.layout.keep_service_notification_clean);
        intentStore = Cleaner.getInstance(this.listenerService);
        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.listenerService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                s_2.c();
                NotificationChannel channel = NotificationChannelFactory.create(listenerService.getString(R.string.channel_name_notification_clean));
                b0_2.j(channel);
                c0_2.e(channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * quitSafely lets messages that are already due finish before the worker thread ends; the
     * foreground summary is then removed and the guide flag is set, as on disconnect.
     */
    @Override
    public void onDestroy(NotificationListenerService listenerService) {
        logger.info("==> onDestroy");
        workerHandler.getLooper().quitSafely();
        this.listenerService.stopForeground(true);
        SharedPreferences sp = listenerService.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
    }

    /**
     * Triggers a full refresh, so notifications posted while the feature was off are intercepted
     * now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaEnabled(EnabledEvent event) {
        logger.info("Receive Enabled Event");
        workerHandler.obtainMessage(2).sendToTarget();
    }

    /**
     * Only removes the summary notification; new posts are already filtered by the enabled check
     * in onNotificationPosted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaDisabled(DisabledEvent event) {
        logger.info("Receive Disabled Event");
        listenerService.stopForeground(true);
    }

    /**
     * Both clean events reload the summary (code 3), so the count and icons reflect the records
     * that remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(JunkCleanEvent event) {
        logger.info("Receive Notification JunkClean Event");
        workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaAllComplete(JunkCleanAllEvent event) {
        logger.info("Receive Notification JunkClean All Event");
        workerHandler.obtainMessage(3).sendToTarget();
    }

    /**
     * Runs on the worker thread. Unclearable notifications and foreground-service notifications
     * are never intercepted. Otherwise a row for the package in notification_clean_config decides:
     * intercept type 1 means intercept and any other stored value means keep. With no row, the
     * cleaner's default config for that package is used. Once interception is chosen the method
     * returns true even if recording then throws, so the caller still cancels the notification.
     */
    public static boolean shouldIntercept(NotificationCleaner listener,
                                          StatusBarNotification statusBarNotification) {
        boolean needIntercept = false;
        Notification notification = statusBarNotification.getNotification();
        if (statusBarNotification.isClearable() &&
                notification != null &&
                (notification.flags & Notification.FLAG_FOREGROUND_SERVICE) != Notification.FLAG_FOREGROUND_SERVICE) {
            Context context = listener.listenerService;
            String packageName = statusBarNotification.getPackageName();
            SQLiteOpenHelper dbHelper = TelsaRaDatabase.getInstance(context);
            InterceptConfigCursor configCursor = null;
            try {
                Cursor cursor = dbHelper.getReadableDatabase()
                        .query("notification_clean_config", null, "package_name=?",
                                new String[]{packageName}, null, null, null, null);
                // The wrapper is closed in finally, so the cursor is released even if reading the
                // row throws.
                configCursor = new InterceptConfigCursor(cursor);
                if (!configCursor.moveToFirst()) {
                    // No per-package setting stored, fall back to the default config
                    NotificationRecords.logger.info("No info in db");
                    int interceptType = Cleaner.getInstance(context)
                            .getInterceptConfig(packageName).interceptType;
                    needIntercept = interceptType == 1;
                } else if (configCursor.cursor.getInt(configCursor.interceptTypeIndex) == 1) {
                    needIntercept = true;
                    NotificationRecords.logger.info("Intercept due to InterceptType: 1 in db");
                } else {
                    NotificationRecords.logger.info("No Intercept due to InterceptType: 0 in db");
                }
            } finally {
                if (configCursor != null) {
                    configCursor.close();
                }
            }
            if (needIntercept) {
                logger.info("Intercepting this Notification " + statusBarNotification.getPackageName());
                // The title falls back to a default string when it is missing or empty; the text
                // may stay null.
                String title = null;
                String text = null;
                try {
                    Notification n = statusBarNotification.getNotification();
                    String packagename = statusBarNotification.getPackageName();
                    CharSequence value = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                    if (value != null) {
                        title = value.toString();
                    }
                    value = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                    if (value != null) {
                        text = value.toString();
                    }
                    int id = statusBarNotification.getId();
                    PendingIntent intent = n.contentIntent;
                    long postTime = statusBarNotification.getPostTime();
                    if (TextUtils.isEmpty(title)) {
                        title = listener.listenerService.getString(R.string.desc_default_noti_title);
                    }
                    Context appContext = listener.listenerService;
                    // The returned id links the stored record to its content intent below.
                    int newRecordId = NotificationRecords.insert(appContext, packagename, id, title, text, postTime);
                    logger.info("New Notification Id: " + newRecordId);
                    // Stores the content intent under the new record's id as a string, so the
                    // app's original action can be fired from the record later; notifications
                    // without a content intent get no entry.
                    if (intent != null) {
                        HashMap<String, PendingIntent> pendingIntents = listener.intentStore.pendingIntents;
                        String recordKey = String.valueOf(newRecordId);
                        pendingIntents.remove(recordKey);
                        pendingIntents.put(recordKey, intent);
                    }
                    // Tells other screens that a record was added; any exception in this block is
                    // logged and the notification still counts as intercepted.
                    EventBus.getDefault().post(new NotificationInterceptedEvent());
                } catch (Exception ex) {
                    logger.error(null, ex);
                }
                return true;
            }
        } else {
            NotificationRecords.logger.info("No intercept due to unclearable or foreground");
        }
        logger.info("We shouldn't intercept this notification from " + statusBarNotification.getPackageName());
        return needIntercept;
    }

    /**
     * Keeps every database read and summary load off the main thread and assigns the summary
     * before sending, so the UI reads the fresh value. Code 1 forwards the original notification
     * so the UI can cancel it. Code 2 sends a code 0 for each intercepted active notification,
     * then a single code 2. Code 3 only reloads.
     */
    private final class WorkerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    logger.info("Worker Thread received NOTIFICATION_POSTED");
                    StatusBarNotification sbn = (StatusBarNotification) msg.obj;
                    if (shouldIntercept(NotificationCleaner.this, sbn)) {
                        NotificationCleaner.this.summary = SummaryLoader.load(listenerService);
                        NotificationCleaner.this.uiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    }
                    break;
                }
                case 2: {
                    logger.info("Worker Thread received NOTIFICATION_REFRESH");
                    try {
                        StatusBarNotification[] notifications = NotificationCleaner.this.listenerService.getActiveNotifications();
                        // With no active notifications nothing is sent, so the summary
                        // notification is left as it was.
                        if (notifications != null &&
                                notifications.length > 0) {
                            for (StatusBarNotification sbn : notifications) {
                                if (shouldIntercept(NotificationCleaner.this, sbn)) {
                                    NotificationCleaner.this.uiHandler.obtainMessage(0, sbn).sendToTarget();
                                }
                            }
                            NotificationCleaner.this.summary = SummaryLoader.load(listenerService);
                            NotificationCleaner.this.uiHandler.obtainMessage(2).sendToTarget();
                        }
                    } catch (Exception e) {
                        logger.error("Failed to get active notifications, e: ", e);
                    }
                    break;
                }
                case 3: {
                    summary = SummaryLoader.load(listenerService);
                    uiHandler.obtainMessage(3).sendToTarget();
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Removes the notification from the status bar by its key; a SecurityException is logged
     * rather than thrown into the main-thread handler.
     */
    public void cancelNotification(StatusBarNotification sbn) {
        try {
            listenerService.cancelNotification(sbn.getKey());
        } catch (SecurityException e) {
            logger.error("Failed to cancel notification " + sbn.getId(), e);
        }
    }

    /**
     * Does nothing until a summary has been loaded. Otherwise it copies the count and items into
     * fields, fills the icon slots, and then either stops foreground when there are no items or
     * starts foreground with the refreshed view.
     */
    public void updateSummaryNotification() {
        logger.info("load junk notifications summary to update notification");
        if (summary != null) {
            notificationCount = summary.count;
            junkItems = summary.items;
            List<Bitmap> icons = summary.icons;
            if (icons != null) {
                try {
                    // Slots 1 to 3 take the first three icons and are cleared when fewer exist.
                    // For example, with 2 icons slot 3 is set to null and slot 4 is cleared, while
                    // with 5 icons slots 1 to 3 are filled and slot 4 gets the "more" image.
                    notificationView.setImageViewBitmap(R.id.iv_icon_1, icons.size() >= 1 ? icons.get(0) : null);
                    notificationView.setImageViewBitmap(R.id.iv_icon_2, icons.size() >= 2 ? icons.get(1) : null);
                    notificationView.setImageViewBitmap(R.id.iv_icon_3, icons.size() >= 3 ? icons.get(2) : null);
                    if (icons.size() >= 4) {
                        notificationView.setImageViewResource(R.id.iv_icon_4, R.drawable.keep_img_noti_clean_notification_more);
                    } else {
                        notificationView.setImageViewBitmap(R.id.iv_icon_4, null);
                    }
                } catch (Exception e) {
                    logger.error(null, e);
                }
            }
            // An empty item list removes the foreground notification entirely instead of showing a
            // zero count.
            if (CollectionUtils.isEmpty(junkItems)) {
                listenerService.stopForeground(true);
            } else {
                notificationView.setImageViewResource(R.id.iv_logo, R.drawable.keep_img_noti_clean_logo);
                notificationView.setTextColor(R.id.tv_desc, ColorResources.ContextColors.getColor(listenerService, R.color.th_dialog_title_text));
                notificationView.setTextViewText(R.id.tv_desc, listenerService.getString(R.string.desc_noti_title));
                notificationView.setTextColor(R.id.tv_count, 0xFFFA7055);
                notificationView.setTextViewText(R.id.tv_count, String.valueOf(notificationCount));
                Intent actionIntent = new Intent(listenerService, LandingActivity.class);
                actionIntent.setAction("jump_feature");
                actionIntent.putExtra("from_ui", "NotificationCleanerToolbar");
                actionIntent.putExtra("to_feature", "notification_cleaner");
                // A random request code is used for each build; FLAG_UPDATE_CURRENT replaces the
                // extras if the code matches an existing PendingIntent.
                PendingIntent launchContentIntent = PendingIntent.getActivity(listenerService, new Random().nextInt(),
                        actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(listenerService, "notification_clean");
                // The same PendingIntent serves both the view's clean button and a tap on the
                // notification body.
                notificationView.setOnClickPendingIntent(R.id.btn_noti_clean, launchContentIntent);
                builder.setCustomContentView(notificationView);
                builder.setSmallIcon(2131230732);
                builder.setContentIntent(launchContentIntent);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(null);
                // Ongoing, so the user can't swipe the summary away while junk remains.
                builder.setOngoing(true);
                builder.setPriority(2);
                builder.setWhen(System.currentTimeMillis());
                // When the flag is on, the same view is also used for the heads-up display.
                if (ExpandedNotificationFlag.isEnabled()) {
                    builder.setCustomHeadsUpContentView(notificationView);
                }
                Notification notification = builder.build();
                // A fixed id means each call updates the same foreground notification rather than
                // adding a new one.
                listenerService.startForeground(180725, notification);
            }
        }
    }
}
