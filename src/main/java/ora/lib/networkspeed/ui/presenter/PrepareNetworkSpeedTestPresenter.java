/*
 * Gathers the connection facts shown before a speed test. It checks whether the device is offline,
 * on Wi-Fi (with the network name) or on another network, requests location permission, and uses
 * the shared NetworkSpeedTester to get the public IP and location. The permission helper is
 * created in attachView and released in onDestroy. Each result is reported only while a view is
 * still attached.
 */
package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import battery.clean.master.antivirus.ora.R;
import contract.PrepareSpeedTestPresenter;
import contract.PrepareSpeedTestView;
import mvp.BasePresenter;
import network.speed.NetworkSpeedTester;
import network.speed.SpeedTestListener;
import permission.PermissionHelper;
import results.SpeedTestResult;

/** Network type, Wi-Fi name, IP and country (from the speed test's trace) for the preparing screen. */
public class PrepareNetworkSpeedTestPresenter extends BasePresenter<PrepareSpeedTestView> implements PrepareSpeedTestPresenter {
    public PermissionHelper permissionHelper;

    @Override
    public void attachView(PrepareSpeedTestView view) {
        // The helper is created here, so onDestroy's release call depends on attachView having run
        // first.
        permissionHelper = new PermissionHelper(view.getContext(), R.string.title_speed_test);
        permissionHelper.initialize();
    }

    @Override
    public void onDestroy() {
        // The tester is a shared singleton, so its listener is cleared here to stop later results
        // from reaching this presenter after it is destroyed.
        NetworkSpeedTester.getInstance().listener = null;
        permissionHelper.release();
    }

    @Override
    public void requestPermission() {
        // Both fine and coarse location are requested in one call. The result arrives
        // asynchronously, which is why the view is checked again before it is used.
        permissionHelper.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, granted -> {
            if (view != null) {
                view.onConfirmed(granted);
            }
        });
    }

    @Override
    public void checkNetwork() {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // are all reported as disconnected.
        if (active == null || !active.isConnected()) {
            view.onNetworkDisconnected();
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // Android returns the network name wrapped in double quotes, for example
            // "\"HomeNet\"", and these are stripped to give HomeNet. If no name is available, the
            // localized "unknown" text is shown instead.
            view.onWifiConnected(ssid == null ? context.getString(R.string.text_unknown) : ssid.replace("\"", ""));
        } else {
            view.onNetworkRefreshed();
        }
    }

    @Override
    public void loadIpInfo() {
        if (view == null) {
            return;
        }
        NetworkSpeedTester tester = NetworkSpeedTester.getInstance();
        // The host preference is null when it has never been set, and that null is passed on to
        // the tester as is.
        tester.hostSetting = view.getContext().getSharedPreferences("network_speed_test", Context.MODE_PRIVATE).getString("speed_test_host", null);
        // Assigning the listener replaces whatever listener the shared tester had before, so the
        // most recent caller gets the results.
        tester.listener = new SpeedTestListener() {
            @Override
            public void onResult(SpeedTestResult result) {
                if (view != null) {
                    String unknown = view.getContext().getString(R.string.text_unknown);
                    view.showIp(result.ip == null ? unknown : result.ip);
                    // The boolean passed with the location is true only when a real location came
                    // back, not when the "unknown" placeholder is shown.
                    view.showLocation(result.location == null ? unknown : result.location, result.location != null);
                }
            }

            @Override
            public void onError() {
                if (view != null) {
                    view.showIp(view.getContext().getString(R.string.text_unknown));
                }
            }
        };
        // The test starts only after the host and listener are set, so the first result cannot
        // arrive before there is a listener to receive it.
        tester.startTest();
    }
}
