/*
 * Posts a notification that points at the app_diary feature, with its title rendered from an HTML
 * string resource.
 */
package app.reminder;

import android.content.Context;
import android.text.Html;

import app.cysarel.CysaRelHelper;
import app.notification.NotificationInfo;
import battery.clean.master.antivirus.ora.R;

/**
 * Not rate limited: it posts whenever it is called and CysaRelHelper reports the feature enabled.
 */
public final class CysaRelReminder extends BaseReminder {

    public CysaRelReminder(Context context, boolean cancelExisting) {
        super(context, cancelExisting);
    }

    @Override
    public final int getNotificationId() {
        return 190307;
    }

    @Override
    public final String getContentType() {
        return "CysaRel";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        Context context = this.context;
        NotificationInfo input = new NotificationInfo(
                Html.fromHtml(context.getResources().getString(R.string.app_diary_notification_text)),
                context.getResources().getString(R.string.slogan_app_diary));
        input.actionText = context.getResources().getString(R.string.view);

        input.iconResId = R.drawable.keep_ic_notification_app_diary;
        // small notification icon
        input.smallIconResId = 2131230726;
        // The feature is sent as the to_feature extra of the tap Intent that BaseReminder builds.
        input.feature = "app_diary";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        // This is also the whole shouldRemind decision, since the class relies on BaseReminder's
        // default.
        return CysaRelHelper.isEnabled(context);
    }
}
