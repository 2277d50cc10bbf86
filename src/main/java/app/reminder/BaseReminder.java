/*
 * Turns a subclass's NotificationInfo into a posted system notification that opens LandingActivity
 * at a named feature. checkAndNotify asks shouldRemind, which by default is just isEnabled, and
 * only then calls postNotification. postNotification optionally cancels the previous notification
 * with the same id, gets content from buildNotificationInfo, and builds either a custom
 * RemoteViews layout or a standard style. It then posts under getNotificationId and, on success,
 * sends an analytics event tagged with getContentType. Subclasses that override postNotification
 * must call this version.
 */
package app.reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import analytics.Analytics;
import app.notification.NotificationInfo;
import app.notification.channel.NotificationChannelFactory;
import app.reminder.helper.NotificationLayoutBuilder;
import app.system.ExpandedNotificationFlag;
import battery.clean.master.antivirus.ora.R;

import java.util.HashMap;
import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;

public abstract class BaseReminder implements Reminder {

    /**
     * Application context, so a reminder created from an Activity does not keep that Activity
     * alive.
     */
    public final Context context;
    /**
     * When true, any notification already shown under this reminder's id is removed before the new
     * one is built.
     */
    public final boolean cancelExisting;

    public BaseReminder(Context context, boolean cancelExist) {
        this.context = context.getApplicationContext();
        this.cancelExisting = cancelExist;
    }

    @Override
    public boolean shouldRemind() {
        return isEnabled();
    }

    /**
     * Returns true only when buildNotificationInfo gave non-null content and a NotificationManager
     * was available to post it; every other path returns false and sends no analytics.
     */
    @CallSuper
    @Override
    public boolean postNotification() {
        Context context = this.context;
        boolean cancelExisting = this.cancelExisting;
        final int notificationId = getNotificationId();

        // Cancelling runs before the content is built, so with cancelExisting set an old
        // notification disappears even when this call posts nothing.
        if (cancelExisting) {
            NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.cancel(notificationId);
        }

        boolean result = false;
        NotificationInfo input = buildNotificationInfo();

        if (input != null) {
            // Notification channels exist only from API 26; the channel is created on every post,
            // which the platform treats as an update when it already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    androidx.core.app.s_2.c();
                    String name = context.getString(R.string.channel_name_optimize_reminder);
                    nm.createNotificationChannel(NotificationChannelFactory.createChannel(name));
                }
            }

            // A tap opens LandingActivity with action jump_feature, source tag Notification and
            // the subclass's feature name; params is attached only when the subclass supplied a
            // Bundle.
            Intent notificationIntent = new Intent(context.getApplicationContext(), LandingActivity.class);
            notificationIntent.setAction("jump_feature");
            notificationIntent.putExtra("from_ui", "Notification");
            notificationIntent.putExtra("to_feature", input.feature);
            if (input.params != null) {
                notificationIntent.putExtra("params", input.params);
            }
            // A random request code keeps PendingIntents from different posts distinct, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of a notification still on screen;
            // Android 12 and later require a mutability flag, which FLAG_IMMUTABLE supplies.
            PendingIntent notificationContentIntent = PendingIntent.getActivity(context.getApplicationContext(),
                    new Random().nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context.getApplicationContext(), "optimization_reminder_important");
            builder.setContentTitle(input.title);
            builder.setContentText(input.content);

            builder.setSmallIcon(input.smallIconResId);
            builder.setContentIntent(notificationContentIntent);
            // 16 is the auto-cancel flag
            builder.setAutoCancel(true);
            // Priority 1 is PRIORITY_HIGH, which governs heads-up display on devices before API
            // 26, where channels do not apply.
            builder.setPriority(1);

            // -1 is VISIBILITY_SECRET, so nothing of this notification appears on a secure lock
            // screen.
            builder.setVisibility(-1);
            builder.setColor(androidx.core.content.ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary));
            builder.setWhen(System.currentTimeMillis());

            // Custom layouts build the collapsed and expanded views from different layout
            // resources; the collapsed view doubles as the heads-up view only while
            // ExpandedNotificationFlag is enabled.
            if (input.customLayout) {
                RemoteViews contentView = NotificationLayoutBuilder.build(R.layout.keep_notification_reminder, context, input);
                RemoteViews bigContentView = NotificationLayoutBuilder.build(R.layout.keep_notification_reminder_expanded, context, input);
                builder.setCustomContentView(contentView);
                builder.setCustomBigContentView(bigContentView);
                if (ExpandedNotificationFlag.isEnabled()) {
                    builder.setCustomHeadsUpContentView(contentView);
                }
            } else {
                // Without a custom layout, a non-null large icon switches to BigPictureStyle, so
                // the expanded notification shows the bitmap as a picture.
                if (input.largeIcon != null) {
                    builder.setLargeIcon(input.largeIcon);
                    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                    IconCompat icon;
                    if (input.largeIcon == null) {
                        icon = null;
                    } else {
                        icon = IconCompat.createWithBitmap(input.largeIcon);
                    }
                    bigStyle.bigPicture(input.largeIcon);
                    // A null big large icon hides the thumbnail while expanded, so the bitmap is
                    // not shown twice.
                    bigStyle.bigLargeIcon((android.graphics.Bitmap) null);
                                        builder.setStyle(bigStyle);
                }
            }

            NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.notify(notificationId, builder.build());
                result = true;
            }
        }

        // The event fires only after a successful post, so it counts notifications shown rather
        // than attempts.
        if (result) {
            reportNotificationShown();
        }

        return result;
    }

    /**
     * Returning null aborts the post, and postNotification then returns false.
     */
    public abstract NotificationInfo buildNotificationInfo();

    public void reportNotificationShown() {
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_type", getContentType());
        analytics.sendEvent("notification_reminder", params);
    }

    /**
     * Final entry point for callers: a post is attempted only after shouldRemind passes, and the
     * post's result is returned unchanged.
     */
    public final boolean checkAndNotify() {
        if (shouldRemind()) {
            return postNotification();
        }
        return false;
    }
}
