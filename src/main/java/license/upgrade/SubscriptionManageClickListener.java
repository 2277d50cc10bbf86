/*
 * Dialog button handler that opens the Google Play subscription-management page for one sku and
 * this app's package through an ACTION_VIEW intent, then calls showSuccess on the activity.
 */
package license.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class SubscriptionManageClickListener implements DialogInterface.OnClickListener {
    public final LicenseUpgradeActivity activity;
    public final String sku;

    public SubscriptionManageClickListener(LicenseUpgradeActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LicenseUpgradeActivity activity = this.activity;
        String sku = this.sku;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The sku and the app's package name are appended as query parameters; the sku is inserted
        // as given, without encoding.
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + activity.getPackageName()));
        activity.startActivity(intent);
        activity.showSuccess();
    }
}
