/*
 * Builds RemoteViews for the given layout in this app's package and fills a fixed set of view ids
 * from a NotificationInfo: the icon, title, content and action label. The views are returned
 * unposted; attaching them to a notification is up to the caller.
 */
package app.reminder.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.notification.NotificationInfo;
import battery.clean.master.antivirus.ora.R;

/** Fills a reminder's custom notification layout with its icon, texts and action. */
public final class NotificationLayoutBuilder {
    public static RemoteViews build(int layoutResId, Context context, NotificationInfo info) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);
        views.setImageViewResource(R.id.keep_iv_reminder_icon, info.iconResId);
        views.setTextViewText(R.id.keep_tv_reminder_title, info.title);
        views.setTextViewText(R.id.keep_tv_reminder_content, info.content);
        views.setTextViewText(R.id.keep_btn_reminder_action, info.actionText);
        // The action button is hidden when actionText is null or empty, so reminders without an
        // action show no blank button.
        views.setViewVisibility(R.id.keep_btn_reminder_action, TextUtils.isEmpty(info.actionText) ? View.GONE : View.VISIBLE);
        return views;
    }
}
