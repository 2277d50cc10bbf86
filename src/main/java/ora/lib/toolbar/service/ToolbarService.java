/*
 * Runs a foreground service that keeps an ongoing custom toolbar notification up and redraws it
 * when the torch state changes. onCreate sets up the notification channel, the EventBus
 * subscription, an app-ops watch and a deletion receiver, then builds and posts the notification.
 * onStartCommand posts it again on every start. Torch events arrive on the main thread, are stored
 * in the static sTorchOn, and trigger a rebuild of both RemoteViews layouts through the shared
 * NotificationViewFactory. Follow-up work is queued on a single-thread executor, which onDestroy
 * shuts down only after unsubscribing from EventBus.
 */
package ora.lib.toolbar.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.b0_2;
import androidx.core.app.c0_2;
import androidx.core.app.r_2;
import androidx.core.app.s_2;
import androidx.emoji2.text.n_2;

import com.ironsource.sdk.mediation.R;

import appservice.BaseService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.CrashReporter;
import logging.Logger2;

import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.DispatchRunnable;
import toolbarviews.NotificationViewFactory;
import torchstate.TorchEvent;
import compat.ColorResources;
import toolbarops.AppOpsListener;
import analytics.Analytics;
import remoteconfig.AntivirusConfig;

public class ToolbarService extends BaseService {

    public static final Logger2 sLogger = new Logger2("ToolbarService");

    /**
     * Set to the creation time in onCreate and passed to setWhen, so every rebuilt notification
     * keeps the same timestamp; the value is -1 only until onCreate runs.
     */
    public long mStartTime = -1;
    public Notification mNotification;

    public NotificationManager mNotificationManager;

    /**
     * Static, so the last torch state outlives a recreated service instance within the same
     * process and is used when the notification is first built.
     */
    public static boolean sTorchOn = false;
    /**
     * A single thread, so queued follow-up runnables run one at a time, in submission order, off
     * the main thread.
     */
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public final AppOpsListener mAppOpsListener = new AppOpsListener(this);
    /**
     * Registered only on API 33 and above, so it stays null on older devices and onDestroy then
     * skips unregistering.
     */
    public NotificationDeletedReceiver mNotificationDeletedReceiver;

    public final Binder mBinder = new Binder() {
        @Override
        public final ToolbarService getService() {
            return ToolbarService.this;
        }
    };

    @NonNull
    @Override
    public final Binder getBinder() {
        return mBinder;
    }

    /**
     * Builds the notification into mNotification without posting it; callers post or update it
     * afterwards.
     */
    public final void createNotification(RemoteViews collapsedViews, RemoteViews expandedViews) {
        Context context = getApplicationContext();
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "toolbar");
        Intent dismissIntent = new Intent("ora.lib.toolbar.service.NOTIFICATION_DELETED");
        // A random request code makes each call produce a distinct PendingIntent instead of
        // matching an earlier one. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
        // above.
        PendingIntent dismissActionPendingIntent =
                PendingIntent.getBroadcast(context, new Random().nextInt(), dismissIntent,
                        PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(dismissActionPendingIntent);
        builder.setCustomContentView(collapsedViews);
        builder.setCustomBigContentView(expandedViews);
        builder.setSmallIcon(R.drawable.ic_vector_stat_toolbar);
        // -1 is VISIBILITY_SECRET, which hides the notification on the lock screen. Priority 2 is
        // PRIORITY_MAX, which applies on devices without channels.
        builder.setVisibility(-1);
        builder.setPriority(2);
        builder.setGroup("toolbar");

        builder.setWhen(mStartTime);

        builder.setColor(ColorResources.ColorGetter.getColor(context, R.color.colorPrimary));

        // If the notification is dismissed anyway, the delete intent set above is broadcast to
        // NotificationDeletedReceiver.
        builder.setOngoing(true);

        builder.setSound(null);

        mNotification = builder.build();
    }

    /**
     * Looks the manager up once and caches it. The result can still be null if the system service
     * is unavailable, which onCreate checks before creating the channel.
     */
    public final NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Rebuilds both layouts from the current sTorchOn and stores them on the factory singleton so
     * later torch updates reuse them.
     */
    public final void startForegroundNotification() {
        NotificationViewFactory viewsFactory = NotificationViewFactory.getInstance(this);

        RemoteViews collapsedViews = viewsFactory.createRemoteViews(
                battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar_collapsed, sTorchOn);
        viewsFactory.collapsedViews = collapsedViews;
        NotificationViewFactory expandedViewsFactory = NotificationViewFactory.getInstance(this);
        RemoteViews expandedViews = expandedViewsFactory.createRemoteViews(
                battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar, sTorchOn);
        expandedViewsFactory.expandedViews = expandedViews;

        createNotification(collapsedViews, expandedViews);

        try {
            // The fixed id is the same on every call, so the repeated calls from onCreate and
            // onStartCommand replace the one notification instead of adding more. A failure is
            // logged and reported instead of crashing the service, and the follow-up runnable is
            // then skipped.
            startForeground(180702, mNotification);

            mExecutor.execute(new DispatchRunnable(this, 16));
        } catch (Exception e) {
            sLogger.e(null, e);
            CrashReporter.getInstance().logException(e);
        }
    }

    /**
     * Called on each torch event and, when remote config allows, after a dismissal. It rebuilds
     * the notification, sets the torch icon on whichever views the factory holds, and queues a
     * follow-up runnable on the executor.
     */
    public final void updateFlashlightNotification() {
        NotificationViewFactory viewsFactory = NotificationViewFactory.getInstance(this);
        RemoteViews collapsedViews = viewsFactory.createRemoteViews(
                battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar_collapsed, sTorchOn);
        viewsFactory.collapsedViews = collapsedViews;
        NotificationViewFactory expandedViewsFactory = NotificationViewFactory.getInstance(this);
        RemoteViews expandedViews = expandedViewsFactory.createRemoteViews(
                battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar, sTorchOn);
        expandedViewsFactory.expandedViews = expandedViews;
        createNotification(collapsedViews, expandedViews);

        // Show the current torch state on both notification layouts.
        NotificationViewFactory torchViewsFactory = NotificationViewFactory.getInstance(this);
        boolean torchOn = sTorchOn;
        if (torchViewsFactory.collapsedViews == null) {
            torchViewsFactory.collapsedViews = torchViewsFactory.createRemoteViews(
                    battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar_collapsed, torchOn);
        }
        if (torchViewsFactory.expandedViews == null) {
            torchViewsFactory.expandedViews = torchViewsFactory.createRemoteViews(
                    battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar, torchOn);
        }
        RemoteViews collapsedTorchViews = torchViewsFactory.collapsedViews;
        if (collapsedTorchViews == null) {
            collapsedTorchViews = torchViewsFactory.createRemoteViews(
                    battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar_collapsed, torchOn);
            torchViewsFactory.collapsedViews = collapsedTorchViews;
        }
        // Example: when sTorchOn is true, the torch-on drawable is chosen for keep_iv_switch_torch
        // in both layouts; when it is false, the torch-off drawable is chosen.
        int torchIcon = torchOn
                ? battery.clean.master.antivirus.ora.R.drawable.keep_ic_vector_toolbar_torch_on
                : battery.clean.master.antivirus.ora.R.drawable.keep_ic_vector_toolbar_torch_off;
        collapsedTorchViews.setImageViewResource(
                battery.clean.master.antivirus.ora.R.id.keep_iv_switch_torch, torchIcon);
        RemoteViews expandedTorchViews = torchViewsFactory.expandedViews;
        if (expandedTorchViews == null) {
            expandedTorchViews = torchViewsFactory.createRemoteViews(
                    battery.clean.master.antivirus.ora.R.layout.keep_notification_toolbar_collapsed, torchOn);
            torchViewsFactory.collapsedViews = expandedTorchViews;
        }
        expandedTorchViews.setImageViewResource(
                battery.clean.master.antivirus.ora.R.id.keep_iv_switch_torch, torchIcon);

        n_2 updateRunnable = new n_2(this, 20);
        // This runs on the executor thread. Once onDestroy has shut the executor down, a new
        // submission would be rejected, which is why EventBus is unsubscribed before the shutdown.
        mExecutor.execute(updateRunnable);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        sLogger.i("==> onCreate");

        mStartTime = System.currentTimeMillis();

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager();
            // Skips channel creation if the manager could not be obtained, although the builder
            // still names the channel "toolbar".
            if (notificationManager != null) {
                s_2.c();
                NotificationChannel channel = s_2.a(getString(
                        battery.clean.master.antivirus.ora.R.string.channel_name_toolbar));
                b0_2.j(channel);
                c0_2.e(channel);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Posted from onCreate so the service enters the foreground as soon as it exists.
        startForegroundNotification();

        AppOpsManager appOpsManager =
                (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Watches the post-notification app op, which exists from API 33, so changes to it reach
        // mAppOpsListener. A failure is logged and reported without stopping the rest of setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                appOpsManager.startWatchingMode("android:post_notification", getPackageName(),
                        mAppOpsListener);
            } catch (Exception e) {
                sLogger.e(null, e);
                CrashReporter.getInstance().logException(e);
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ora.lib.toolbar.service.NOTIFICATION_DELETED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mNotificationDeletedReceiver = new NotificationDeletedReceiver();
            r_2.l(this, mNotificationDeletedReceiver, intentFilter);
        }

        // Keep the application in the enabled state.
        getPackageManager().setApplicationEnabledSetting(getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public final void onDestroy() {
        // Undoes the setup from onCreate in this order: receiver, app-ops watch, foreground state,
        // EventBus, then executor.
        if (mNotificationDeletedReceiver != null) {
            unregisterReceiver(mNotificationDeletedReceiver);
            mNotificationDeletedReceiver = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.stopWatchingMode(mAppOpsListener);
            } catch (Exception ignored) {
            }
        }

        // Passing true also removes the foreground notification.
        stopForeground(true);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Shutdown lets runnables already in the queue finish but accepts no new ones.
        mExecutor.shutdown();

        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so sTorchOn is written and the RemoteViews are rebuilt there
     * before the executor takes the follow-up work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashlightStateUpdate(TorchEvent event) {
        sTorchOn = event.torchOn;
        updateFlashlightNotification();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Each start
        // posts the foreground notification again.
        super.onStartCommand(intent, flags, startId);
        startForegroundNotification();
        return START_STICKY;
    }

    /**
     * Handles the delete intent set in createNotification. It logs an analytics event on every
     * dismissal, and rebuilds the notification only when the RestartToolbarWhenDismiss remote
     * flag, which defaults to false, is true.
     */
    public final class NotificationDeletedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("ora.lib.toolbar.service.NOTIFICATION_DELETED".equals(intent.getAction())) {
                Analytics.getInstance().logEvent("OTH_ToolbarDeleted", null);

                if (AntivirusConfig.getInstance().getBoolean("app", "RestartToolbarWhenDismiss", false)) {
                    updateFlashlightNotification();
                }
            }
        }
    }
}
