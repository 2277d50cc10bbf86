/*
 * Wipes the secure browser's data in one start command: saved history rows through
 * BrowserHistoryDao, all WebView cookies and all web storage. It then stops itself and binding is
 * not supported.
 */
package ora.lib.securebrowser.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import securebrowser.BrowserHistoryDao;

/** Started when the secure browser is left: deletes its history rows, cookies and web storage. */
public class ClearWebBrowserHistoriesService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, ClearWebBrowserHistoriesService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new BrowserHistoryDao(this).deleteAll();
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        // Stopping by startId leaves the service running if a newer start request has already
        // arrived.
        stopSelf(startId);
        // If the process is killed, the system does not restart the service for this request.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
