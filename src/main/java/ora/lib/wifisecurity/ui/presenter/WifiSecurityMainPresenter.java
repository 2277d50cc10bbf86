/*
 * Tracks whether Wi-Fi is on, connected and usable with location access, and drives the Wi-Fi
 * security screen through its view. onViewAttached must run before initialize, because initialize
 * registers its receiver on the helper's context. The receiver re-runs checkWifiState on Wi-Fi,
 * network and location-provider broadcasts. startScan runs four checkers in parallel; the last
 * result to arrive filters the risky ones and posts them to the main thread. riskySsid marks a
 * network found risky until the user leaves it or confirms exit, and confirming exit white-lists
 * that network.
 */
package ora.lib.wifisecurity.ui.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.wifisecurity.check.NetAccessChecker;
import app.wifisecurity.check.SslSplitChecker;
import app.wifisecurity.check.SslStripChecker;
import app.wifisecurity.check.WifiAuthChecker;
import contract.MainPresenterContract;
import contract.MainViewContract;
import functional.ValueConsumer;
import mvp.BasePresenter;
import whitelist.WhiteListController;
import wifiresult.ScanResultInfo;
import wifisecurity.WifiSecurityHelper;

/**
 * Follows the Wi-Fi and location state of the device and, on a connected network, runs the four
 * checks on background threads. Each check shows its own result as it comes; when all four are in,
 * the risky ones (none on a white-listed network) go to the view.
 */
public class WifiSecurityMainPresenter extends BasePresenter<MainViewContract> implements MainPresenterContract {
    /** A view state waiting to be shown (merged runnable ObjectActionRunnable, default case). */
    public static final class PendingState {
        public final WifiSecurityMainPresenter this$0;
        public final int state;

        public PendingState(WifiSecurityMainPresenter presenter, int state) {
            this.this$0 = presenter;
            this.state = state;
        }
    }

    /**
     * One security check. startScan calls onChecksDone only when the result count equals the task
     * count, so each task must report exactly one result through the consumer, from any thread.
     */
    public interface ScanTask {
        void scan(ValueConsumer consumer);
    }

    /**
     * Results computed on pool threads are posted here before they touch the view or riskySsid;
     * onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WifiSecurityHelper wifiSecurityHelper;
    private WhiteListController whiteList;
    private ExecutorService executor;
    private BroadcastReceiver stateReceiver;
    /**
     * Set while location access is missing, so that the next check after it returns hides the
     * warning.
     */
    private boolean locationMissing;
    /**
     * The SSID last shown as connected. It is cleared when Wi-Fi goes off or disconnects, so the
     * same network is shown again on reconnect. startScan captures it for the white-list lookup.
     */
    private String connectedSsid;
    /**
     * The SSID of the last scan that found risks. While it is set, checkWifiState shows nothing
     * new except a safe result once the device is on another network.
     */
    private String riskySsid;

    @Override
    public void onViewAttached(MainViewContract view) {
        wifiSecurityHelper = new WifiSecurityHelper(view.getContext());
        whiteList = WhiteListController.getInstance(view.getContext());
    }

    @Override
    public void onDestroy() {
        // The receiver exists only after initialize, so destroying the presenter earlier skips
        // unregistering.
        if (stateReceiver != null) {
            wifiSecurityHelper.context.unregisterReceiver(stateReceiver);
        }
        if (executor != null) {
            // shutdownNow interrupts the checks in flight; the next line then drops results
            // already posted to the main thread.
            executor.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initialize() {
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkWifiState();
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        wifiSecurityHelper.context.registerReceiver(stateReceiver, filter);
        // Runs once now, so the screen matches the current state before any broadcast arrives.
        checkWifiState();
    }

    @Override
    public void checkWifiState() {
        MainViewContract view = this.view;
        if (view == null) {
            return;
        }
        Context context = wifiSecurityHelper.context;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The steps run in order: Wi-Fi enabled, connected, location access, then SSID. Each
        // failing step shows its state and returns, so one call shows at most one state.
        if (!wifiManager.isWifiEnabled()) {
            connectedSsid = null;
            view.showWifiNotAvailable();
            return;
        }
        NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            connectedSsid = null;
            view.showWifiNotConnected();
            return;
        }
        // Location access is checked before the SSID is read; the flag remembers that the warning
        // is on screen.
        if (!isLocationAvailable(context)) {
            locationMissing = true;
            view.showLocationNotAvailable();
            return;
        }
        // The first call after location returns only hides the warning and stops. The SSID is
        // shown on a later call, e.g. the next broadcast.
        if (locationMissing) {
            locationMissing = false;
            view.hideLocationNotAvailable();
            return;
        }
        // getSSID returns the name in double quotes; stripping them gives the bare name that is
        // compared and shown, e.g. quoted "Home" becomes Home.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        // While a risky result stands, a different SSID means the user left that network, so the
        // safe result replaces it; the same SSID changes nothing.
        if (riskySsid != null) {
            if (!riskySsid.equals(ssid)) {
                riskySsid = null;
                view.showSafeResult();
            }
            return;
        }
        // The view is updated only on change, so repeated broadcasts for the same network don't
        // refresh it.
        if (!ssid.equals(connectedSsid)) {
            connectedSsid = ssid;
            view.showWifiConnected(ssid);
        }
    }

    private static boolean isLocationAvailable(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Below API 28 the permission alone decides, since LocationManager.isLocationEnabled
        // exists only from API 28.
        return Build.VERSION.SDK_INT < 28 || ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
    }

    @Override
    public void startScan() {
        if (view == null) {
            return;
        }
        view.startScanAnimation();
        if (executor != null) {
            // Each scan gets its own pool, Vector and captured ssid, so results of an earlier scan
            // never count toward this one's total.
            executor.shutdownNow();
        }
        ScanTask[] tasks = {new NetAccessChecker(this), new WifiAuthChecker(this), new SslStripChecker(this), new SslSplitChecker(this)};
        // One thread per check, so all four run at once.
        executor = Executors.newFixedThreadPool(tasks.length);
        // The SSID is captured now, so later connection changes don't change which network the
        // results and the white-list lookup refer to.
        String ssid = connectedSsid;
        Vector<ScanResultInfo> results = new Vector<>();
        for (ScanTask task : tasks) {
            executor.execute(() -> task.scan((ValueConsumer<ScanResultInfo>) result -> {
                // Locking the Vector makes the add and the size check one step, so exactly one
                // callback sees the count reach four and calls onChecksDone. Vector's own locking
                // covers each call only on its own.
                synchronized (results) {
                    results.add(result);
                    if (results.size() == tasks.length) {
                        onChecksDone(ssid, results);
                    }
                }
            }));
        }
    }

    private void onChecksDone(String ssid, Vector<ScanResultInfo> results) {
        Vector<ScanResultInfo> risks = new Vector<>();
        // Risks are kept only when the network isn't white-listed. A null SSID (a scan started
        // with no connection shown) is never looked up and keeps its risks. A result counts as
        // risky when its message is non-null.
        if (ssid == null || !whiteList.whiteListDao.contains(ssid)) {
            for (ScanResultInfo result : results) {
                if (result.message != null) {
                    risks.add(result);
                }
            }
        }
        // The view and riskySsid are touched only on the main thread; an empty list is still
        // passed to the view.
        handler.post(() -> {
            if (!risks.isEmpty()) {
                // Only a scan that found risks sets riskySsid.
                riskySsid = ssid;
            }
            if (view != null) {
                view.showScanResult(risks);
            }
        });
    }

    @Override
    public void handleConfirmedExit() {
        // Clears riskySsid first so checkWifiState resumes its normal display, then white-lists
        // that network on a new thread so later scans of it report no risks.
        String ssid = riskySsid;
        riskySsid = null;
        if (ssid != null) {
            new Thread(() -> whiteList.whiteListDao.insert(ssid)).start();
        }
        if (view != null) {
            view.showResultWithAd();
        }
    }
}
