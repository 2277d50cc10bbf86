/*
 * Wraps two platform calls added in API level 29: clearing a WebView's render-process client and
 * checking the usage-stats app-op for a uid and package.
 */
package platform.compat;

import android.app.AppOpsManager;
import android.webkit.WebView;

@SuppressWarnings("WeakerAccess")
public final class PlatformCompat {
    public static void disableRenderProcessClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }

    public static int checkUsageStatsOp(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOp(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }
}
