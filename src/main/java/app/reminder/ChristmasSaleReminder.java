/*
 * Posts a Christmas discount notification to non-Pro users while the
 * IsChristmasSaleNotificationEnabled remote-config flag is on. It extends BaseReminder directly,
 * so there is no interval or install delay: each call whose checks pass posts again under the same
 * id.
 */
package app.reminder;

import android.content.Context;

import remoteconfig.AntivirusConfig;
import app.main.LicenseStatusHandler;
import app.notification.NotificationInfo;
import battery.clean.master.antivirus.ora.R;

public final class ChristmasSaleReminder extends BaseReminder {

    /**
     * nowFromReceiver is passed on as cancelExisting.
     */
    public ChristmasSaleReminder(Context context, boolean nowFromReceiver) {
        super(context, nowFromReceiver);
    }

    @Override
    public final boolean shouldRemind() {
        // The license check keeps Pro users from getting the sale notification.
        return isEnabled() && !LicenseStatusHandler.isPro(context) &&
                AntivirusConfig.getInstance().getBoolean("notify", "IsChristmasSaleNotificationEnabled", false);
    }

    @Override
    public final int getNotificationId() {
        return 220509;
    }

    @Override
    public final String getContentType() {
        return "ChristmasSale";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        Context context = this.context;
        NotificationInfo input = new NotificationInfo(context.getResources().getString(R.string.text_merry_christmas),
                context.getResources().getString(R.string.desc_christmas_discount));
        input.actionText = "";

        input.iconResId = R.drawable.keep_ic_notification_christmas_sale;
        // small notification icon
        input.smallIconResId = 2131230731;
        input.feature = "christmas_sale";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        final String group = "notify";
        final String key = "IsChristmasSaleNotificationEnabled";
        return AntivirusConfig.getInstance().getBoolean(group, key, false);
    }
}
