/*
 * Opens Play Store pages by sending a VIEW intent restricted to the store's package.
 */
package market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens pages in the Google Play Store app; false when the store app cannot show them. */
public final class MarketHelper {
    private static final String STORE_PACKAGE = "com.android.vending";

    public static boolean openUrlInMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the package keeps browsers and other apps from handling the link. Without
        // the store app, startActivity throws ActivityNotFoundException, which is returned as
        // false.
        intent.setPackage(STORE_PACKAGE);
        // NEW_TASK lets a non-activity context, such as the application, start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openAppInMarket(Context context, String packageName) {
        return openUrlInMarket(context, "market://details?id=" + packageName);
    }
}
