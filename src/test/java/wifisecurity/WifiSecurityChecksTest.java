/*
 * Drives the Wi-Fi security presenter and its screens in Robolectric, with a fake connected
 * network built from shadows. The checks run against HTTP and HTTPS servers started on 127.0.0.1.
 * The presenter gets a dynamic-proxy view that records each method name with its first argument,
 * and tests poll that record through waitFor while background work finishes. startProbes writes
 * the probe addresses into the wifi_security preferences and installs a default SSL factory that
 * trusts only its own certificate; tearDown undoes both. The white-list singleton is reset before
 * each presenter or screen, so its cached instance does not carry between tests.
 */
package wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import contract.MainViewContract;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import whitelist.WhiteListController;
import whitelist.WhiteListDao;
import wifiresult.ScanResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The Wi-Fi screen's states and its four checks against local probe servers; the white list (its screen too) silences risks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WifiSecurityChecksTest {
    /**
     * Holds the last argument per view method name. The proxy writes it, possibly from worker
     * threads, and the test thread reads it through waitFor polls.
     */
    private final Map<String, Object> shown = new ConcurrentHashMap<>();
    /**
     * Every server started by startProbes is kept here, so tearDown can stop it even when the test
     * fails.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Captured when the test instance is built, before startProbes replaces it. Without restoring
     * it, the factory that trusts only the probe certificate would leak into later tests.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        for (HttpServer server : servers) {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    /**
     * Builds a presenter whose view is a proxy over MainViewContract, the test's only view of what
     * the presenter shows.
     */
    private WifiSecurityMainPresenter presenter() {
        // Clearing the singleton makes the next getInstance build a new controller, so no
        // white-list state cached by an earlier test hides a risk.
        ReflectionHelpers.setStaticField(WhiteListController.class, "instance", null);
        WifiSecurityMainPresenter presenter = new WifiSecurityMainPresenter();
        presenter.takeView((MainViewContract) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MainViewContract.class},
                (proxy, method, args) -> {
                    // getContext is answered with the application; every other call is only
                    // recorded and returns null.
                    if (method.getName().equals("getContext")) {
                        return app;
                    }
                    // A call with no arguments is stored as an empty string, because
                    // ConcurrentHashMap rejects null values.
                    shown.put(method.getName(), args == null ? "" : args[0]);
                    return null;
                }));
        return presenter;
    }

    /**
     * Fakes a connection to CafeNet: Wi-Fi is on, the connection info carries that SSID, and one
     * matching scan result carries the given capability string. It also marks a connected Wi-Fi
     * network info, grants fine location and enables location. The states test shows the presenter
     * needs that location setup before it reports the network as connected.
     */
    private void connect(String capabilities) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeNet");
        shadowOf(wifi).setConnectionInfo(info);
        // The capability string drives the authentication check: the tests show that [ESS] alone
        // is reported as a risky open network, while WPA2-PSK is not.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("CafeNet", "00:11:22:33:44:55", capabilities, -40, 2412)));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** Probe servers on this machine: a plain one (redirecting to http when asked) and a TLS one whose certificate names github.io. */
    private void startProbes(boolean stripRedirect) throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back through getAddress
        // when the URLs are built.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            // In strip mode every request gets a 302 to a plain http URL, which the strip check
            // reports as a risk. Otherwise the server answers 200, and the -1 length means no
            // body.
            if (stripRedirect) {
                ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + plain.getAddress().getPort() + "/plain");
                ex.sendResponseHeaders(302, -1);
            } else {
                ex.sendResponseHeaders(200, -1);
            }
            ex.close();
        });
        // createTempFile only reserves a unique name; deleting the file lets keytool write a fresh
        // keystore under that name.
        File store = File.createTempFile("probe", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "probe",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=probe.github.io", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        // A non-zero exit from keytool fails the test here, instead of later at keystore load.
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // The keystore is already loaded in memory, so the file is no longer needed.
        store.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as the trust store, so the client trusts exactly this one
        // self-signed certificate.
        trust.init(keyStore);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        // The server side needs only key managers; the null trust managers and null random source
        // fall back to the defaults.
        serverContext.init(keys.getKeyManagers(), null, null);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        tls.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        // The split check opens a TLS connection and sends no request: each exchange gets its own thread.
        tls.setExecutor(Executors.newCachedThreadPool());
        // HttpServer accepts an executor only before start, so both servers start after their
        // setup is complete.
        plain.start();
        tls.start();
        servers.add(plain);
        servers.add(tls);
        // The checks read their targets from these preference keys. commit writes synchronously,
        // so the values are in place before any scan starts.
        app.getSharedPreferences("wifi_security", Context.MODE_PRIVATE).edit()
                .putString("NetAccessibleTestAddress", "127.0.0.1")
                .putString("SSLStripTestUrl", "http://127.0.0.1:" + plain.getAddress().getPort() + "/")
                .putString("SSLSplitTestUrl", "https://127.0.0.1:" + tls.getAddress().getPort() + "/")
                .commit();
    }

    private Vector<?> scan(WifiSecurityMainPresenter presenter) throws InterruptedException {
        // Dropping the previous result makes waitFor wait for this scan's answer instead of
        // returning an earlier one.
        shown.remove("showScanResult");
        presenter.startScan();
        waitFor(() -> shown.containsKey("showScanResult"));
        // The first argument of showScanResult is a Vector of risks, empty when every check
        // passes.
        return (Vector<?>) shown.get("showScanResult");
    }

    @Test
    public void statesFollowWifiConnectionAndLocation() {
        WifiSecurityMainPresenter presenter = presenter();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off, initialize reports the network as not available.
        presenter.initialize();
        assertTrue(shown.containsKey("showWifiNotAvailable"));

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Wi-Fi is on but has no connection info yet, which gives the not-connected state.
        presenter.checkWifiState();
        assertTrue(shown.containsKey("showWifiNotConnected"));

        connect("[WPA2-PSK-CCMP][ESS]");
        // The network is connected now, but without fine location the presenter asks for location
        // instead of showing the network.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        presenter.checkWifiState();
        assertTrue(shown.containsKey("showLocationNotAvailable"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        presenter.checkWifiState();
        // The check after the grant hides the location prompt, and the connected state carries the
        // SSID as its argument.
        assertTrue(shown.containsKey("hideLocationNotAvailable"));
        presenter.checkWifiState();
        assertEquals("CafeNet", shown.get("showWifiConnected"));
        presenter.onDestroy();
    }

    @Test
    public void cleanAnswersPassEveryCheck() throws Exception {
        startProbes(false);
        connect("[WPA2-PSK-CCMP][ESS]");
        WifiSecurityMainPresenter presenter = presenter();
        presenter.checkWifiState();
        // The servers answer 200 and the network uses WPA2, so no check raises a risk and the
        // result vector is empty.
        assertEquals(0, scan(presenter).size());
    }

    @Test
    public void openNetworkAndStrippingServerAreRisks() throws Exception {
        startProbes(true);
        connect("[ESS]");
        WifiSecurityMainPresenter presenter = presenter();
        presenter.checkWifiState();
        Set<String> risks = new HashSet<>();
        scan(presenter).forEach(risk -> risks.add(((ScanResultInfo) risk).message));
        // An open [ESS] network and a redirecting plain server give exactly these two risks,
        // matched by message. The TLS probe presents the trusted certificate, so the split check
        // adds nothing.
        assertEquals(Set.of(app.getString(R.string.text_wifi_auth_risky), app.getString(R.string.text_sslstrip_risk_detect)), risks);
    }

    private WifiSecurityMainActivity openScreen() {
        ReflectionHelpers.setStaticField(WhiteListController.class, "instance", null);
        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened through the feature router with key wifi_security, and the intent
        // the router started builds the activity, so the routing is covered too.
        FeatureRouter.routeFeature(home, "wifi_security", null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(WifiSecurityMainActivity.class, opened).setup().get();
    }

    @Test
    public void featureKeyOpensScreenThatListsTheRisksAndStillUseTrustsTheNetwork() throws Exception {
        startProbes(true);
        connect("[ESS]");
        WifiSecurityMainActivity activity = openScreen();
        // Polls up to 300 times: each pass sleeps 10 ms for the background checks and steps the
        // clock 100 ms for paused frames, stopping once the risk view is visible.
        for (int i = 0; i < 300 && activity.riskResultView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.riskResultView.getVisibility());
        // The two rows are the open-network risk and the strip risk, the same pair the presenter
        // test finds.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_risk_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.btn_still_use).performClick();
        // The white-list write is awaited rather than read at once, in case it lands after the
        // click returns.
        waitFor(() -> WhiteListController.getInstance(app).whiteListDao.contains("CafeNet"));
        // presenter() resets the white-list singleton, so the empty result below shows the entry
        // was stored, not merely cached in the old instance.
        WifiSecurityMainPresenter presenter = presenter();
        presenter.checkWifiState();
        assertEquals(0, scan(presenter).size());
    }

    @Test
    public void turnOnWifiAndChooseWifiButtons() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WifiSecurityMainActivity activity = openScreen();
        assertEquals(app.getString(R.string.text_enable_wifi), activity.enableWifiButton.getText().toString());
        // While the platform lets apps change Wi-Fi, the button switches it on directly.
        activity.enableWifiButton.performClick();
        assertTrue(wifi.isWifiEnabled());

        // From API 29 the platform refuses apps: the Wi-Fi panel opens.
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setWifiModifiable(false);
        activity.enableWifiButton.performClick();
        // The state is unchanged, so the screen falls back to the Wi-Fi panel intent.
        assertFalse(wifi.isWifiEnabled());
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());

        // Switched on in the panel but not connected: "Choose a Wi-Fi" opens the Wi-Fi settings.
        shadowOf(wifi).setWifiModifiable(true);
        wifi.setWifiEnabled(true);
        // The broadcast tells the screen the state changed; the one-second clock step delivers it
        // and any paused frame.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.text_choose_wifi), activity.enableWifiButton.getText().toString());
        activity.enableWifiButton.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Polls up to 1000 times, about ten seconds of sleep in all, then asserts once more so that a
     * timeout fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // With the screen open its Choreographer is paused: only a clock step lets a pending
            // frame, and the posts held behind it, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void clickRow(RecyclerView list, int id) {
        // The list has no parent layout in the test, so it is measured unconstrained and laid out
        // by hand at 480 by 800 to create its rows; only the first row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(id).performClick();
    }

    @Test
    public void removesTrustedAndAddsNearbyNetwork() throws Exception {
        ReflectionHelpers.setStaticField(WhiteListController.class, "instance", null);
        WhiteListDao dao = WhiteListController.getInstance(app).whiteListDao;
        // The entry is seeded before the screen opens, so the first load shows HomeNet alone and
        // the count reads 1.
        dao.insert("HomeNet");
        // These scan results are the nearby networks the add sheet offers; once HomeNet has been
        // removed, both are offered, hence the count of 2 below.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("CafeNet", "00:11:22:33:44:66", "[ESS]", -60, 2437)));

        WifiSecurityWhiteListActivity activity = Robolectric.buildActivity(WifiSecurityWhiteListActivity.class).setup().get();
        waitFor(() -> activity.whiteListAdapter.getItemCount() == 1);
        assertEquals("1", activity.countText.getText().toString());

        clickRow(activity.recyclerView, R.id.btn_remove);
        waitFor(() -> activity.whiteListAdapter.getItemCount() == 0);
        assertFalse(dao.contains("HomeNet"));
        // The count follows the removal.
        assertEquals("0", activity.countText.getText().toString());

        // The first title-bar button opens the add sheet; idling lets the fragment transaction
        // commit before the lookup by tag.
        activity.titleBar.buttonItems.get(0).buttonListener.onTitleButtonClick();
        shadowOf(Looper.getMainLooper()).idle();
        WifiSecurityWhiteListActivity.AddWhiteListDialogFragment sheet = (WifiSecurityWhiteListActivity.AddWhiteListDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        waitFor(() -> sheet.alternativeAdapter.getItemCount() == 2);
        // The order of offered networks is not fixed here, so the test reads the first SSID
        // instead of assuming one.
        String offered = sheet.alternativeAdapter.getCurrentList().get(0).ssid;
        clickRow(sheet.alternativeRecyclerView, R.id.btn_add);
        waitFor(() -> dao.contains(offered) && activity.whiteListAdapter.getItemCount() == 1);
        // The added network leaves the sheet's list, so the count drops from two to one.
        assertEquals(1, sheet.alternativeAdapter.getItemCount());

        // Adding the last nearby network leaves the sheet showing its empty view.
        String last = sheet.alternativeAdapter.getCurrentList().get(0).ssid;
        clickRow(sheet.alternativeRecyclerView, R.id.btn_add);
        waitFor(() -> dao.contains(last) && sheet.alternativeAdapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, sheet.emptyView.getVisibility());
    }
}
