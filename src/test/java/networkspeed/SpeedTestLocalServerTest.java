/*
 * Runs the network speed test against a local JDK HttpServer with trace, download and upload
 * endpoints. Download chunks and upload replies wait on semaphores, so the test decides when bytes
 * arrive. The test also moves Robolectric's paused main looper clock, which sets the elapsed time
 * the tester sees. Speeds come from bytes served and that clock. Other tests point the tester at a
 * closed port to check the retry count and the error view. The preparing screen is checked on
 * Wi-Fi and mobile networks.
 */
package networkspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import battery.clean.master.antivirus.ora.R;
import network.speed.NetworkSpeedTester;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import speedcontract.SpeedTestView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The speed test against a local server: the preparing screen (network, Wi-Fi name, IP and country from the trace), speeds from the served bytes and the clock, and a dead server's failure. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestLocalServerTest {
    /**
     * 6250 bytes is 50000 bits per chunk, so two chunks (100000 bits) over 10 s give a
     * whole-number speed.
     */
    private static final int CHUNK = 6250;
    /**
     * Holds the last arguments of each view callback, keyed by method name; a call with no
     * arguments is stored as an empty array.
     */
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private HttpServer server;
    /**
     * Each permit lets the download handler write one more chunk.
     */
    private final Semaphore chunks = new Semaphore(0);
    /**
     * Each permit lets a waiting upload handler send its response.
     */
    private final Semaphore answer = new Semaphore(0);
    /**
     * Released once per upload body fully read by the server.
     */
    private final Semaphore received = new Semaphore(0);
    /**
     * Total upload request bytes the server has read.
     */
    private final AtomicLong uploaded = new AtomicLong();

    /**
     * Clears the tester singleton so the next getInstance builds a fresh one, then stores the host
     * with a synchronous commit before the presenter is made.
     */
    private NetworkSpeedTestPresenter presenter(String host) {
        ReflectionHelpers.setStaticField(NetworkSpeedTester.class, "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("network_speed_test", 0).edit().putString("speed_test_host", host).commit();
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        presenter.takeView((SpeedTestView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SpeedTestView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return RuntimeEnvironment.getApplication();
                    }
                    shown.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                }));
        return presenter;
    }

    /**
     * Polls for up to 1000 rounds of 10 ms real sleep, about 10 s, idling the main looper each
     * round so posted results are delivered. It does not assert; callers check afterwards.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            main.idle();
        }
    }

    /**
     * Waits at most 20 s and ignores both a timeout and an interrupt, so a handler carries on even
     * without a permit.
     */
    private static void take(Semaphore semaphore) {
        try {
            semaphore.tryAcquire(20, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Ten permits on each semaphore unblock any handler still waiting before the server is stopped
     * with no delay.
     */
    @After
    public void tearDown() {
        chunks.release(10);
        answer.release(10);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Trace, a 3-chunk download served one chunk per release of chunks, and uploads answered on release of answer. */
    private String startServer() throws Exception {
        // Port 0 picks a free port. The cached pool keeps a blocked download or upload handler
        // from stalling the other endpoints.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/cdn-cgi/trace", ex -> {
            // Key=value lines; the screens read ip and loc from this reply.
            byte[] body = "fl=1\nip=192.0.2.7\nloc=NL\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/__down", ex -> {
            // The full length of 3 × 6250 = 18750 bytes is announced at once, but each chunk is
            // written only after a permit.
            ex.sendResponseHeaders(200, 3 * CHUNK);
            OutputStream out = ex.getResponseBody();
            for (int i = 0; i < 3; i++) {
                take(chunks);
                out.write(new byte[CHUNK]);
                out.flush();
            }
            ex.close();
        });
        server.createContext("/__up", ex -> {
            // The whole body is read before it is counted and reported, and the reply waits for a
            // permit on answer. The -1 length sends no response body.
            uploaded.addAndGet(ex.getRequestBody().readAllBytes().length);
            received.release();
            take(answer);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void deadServerEndsInDownloadFailure() throws Exception {
        int port;
        // Binding port 0 and closing at once gives a port with nothing listening, so each
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NetworkSpeedTestPresenter presenter = presenter("http://127.0.0.1:" + port);
        presenter.startTest();
        waitFor(() -> shown.containsKey("onDownloadFailed"));
        assertTrue(shown.containsKey("onDownloadFailed"));
        // The download ends after a retry count of 4, with no completion callback.
        assertEquals(4, presenter.speedTest.downloadRetryCount);
        assertFalse(presenter.isTesting());
        assertFalse(shown.containsKey("onDownloadCompleted"));
    }

    @Test
    public void screenShowsTheErrorWhenTheServerIsDead() throws Exception {
        Application app = onThisMachine(ConnectivityManager.TYPE_WIFI);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        app.getSharedPreferences("network_speed_test", 0).edit().putString("speed_test_host", "http://127.0.0.1:" + port).commit();
        NetworkSpeedTestMainActivity activity = Robolectric.buildActivity(NetworkSpeedTestMainActivity.class).setup().get();
        assertEquals(View.GONE, activity.errorText.getVisibility());

        // Every download attempt is refused: the screen tells the user the test failed.
        NetworkSpeedTester tester = NetworkSpeedTester.getInstance();
        // Stops once four download attempts are used and the tester has stopped, advancing the
        // looper 10 ms per real 10 ms sleep.
        for (int i = 0; i < 1000 && !(tester.downloadRetryCount == 4 && !tester.testRunning); i++) {
            Thread.sleep(10);
            main.idleFor(Duration.ofMillis(10));
        }
        // An extra 100 ms lets the failure reach the error view.
        main.idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
    }

    /**
     * Moves only the looper clock, 1 ms per step for up to 20 s of looper time, without real
     * sleeps, and fails if the condition never holds.
     */
    private void stepUntil(BooleanSupplier condition) {
        for (int i = 0; i < 20000 && !condition.getAsBoolean(); i++) {
            main.idleFor(Duration.ofMillis(1));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The local server as speed test host, location granted, the given active network. */
    private Application onThisMachine(int networkType) throws Exception {
        // Clears the singleton so the new tester reads the local server's host from preferences.
        ReflectionHelpers.setStaticField(NetworkSpeedTester.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("network_speed_test", 0).edit().putString("speed_test_host", startServer()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        ShadowChoreographer.setPaused(true);
        return app;
    }

    @Test
    public void prepareScreenOnWifiShowsNameAndStartsTest() throws Exception {
        Application app = onThisMachine(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        PrepareNetworkSpeedTestActivity activity = Robolectric.buildActivity(PrepareNetworkSpeedTestActivity.class).setup().get();
        // The SSID set as HomeNet is shown as HomeNet.
        assertEquals("HomeNet", activity.wifiNameText.getText().toString());
        assertEquals(app.getString(R.string.wifi), activity.networkTypeText.getText().toString());

        activity.findViewById(R.id.rl_ready).performClick();
        // peek leaves the intent in place, waiting up to 5 s of looper time; the get below then
        // consumes it.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            main.idleFor(Duration.ofMillis(100));
        }
        assertEquals(NetworkSpeedTestMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepareScreenOnMobileWarnsBeforeTest() throws Exception {
        Application app = onThisMachine(ConnectivityManager.TYPE_MOBILE);
        PrepareNetworkSpeedTestActivity activity = Robolectric.buildActivity(PrepareNetworkSpeedTestActivity.class).setup().get();
        assertEquals(app.getString(R.string.cellular_network), activity.networkTypeText.getText().toString());
        // The trace is fetched off the main thread, so real sleeps are mixed with looper steps
        // until the IP arrives.
        for (int i = 0; i < 1000 && !"192.0.2.7".contentEquals(activity.ipText.getText()); i++) {
            Thread.sleep(10);
            main.idleFor(Duration.ofMillis(10));
        }
        assertEquals("192.0.2.7", activity.ipText.getText().toString());
        // The trace's loc=NL is shown as the country's name.
        assertEquals("Netherlands", activity.locationText.getText().toString());

        activity.findViewById(R.id.rl_ready).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // On mobile, the click opens the Wi-Fi reminder dialog instead of starting the test
        // screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WifiReminderDialogFragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenShowsBothSpeedsAndKeepsTestTime() throws Exception {
        Application app = onThisMachine(ConnectivityManager.TYPE_WIFI);
        NetworkSpeedTestMainActivity activity = Robolectric.buildActivity(NetworkSpeedTestMainActivity.class).setup().get();
        NetworkSpeedTester tester = NetworkSpeedTester.getInstance();

        // The download request exists only once the test has started, so chunks are released after
        // that.
        stepUntil(() -> tester.downloadCall != null);
        chunks.release();
        waitFor(() -> tester.downloadedBytes == CHUNK);
        // Advances the clock so that exactly 10000 ms have passed since testStartTime when the
        // second chunk arrives.
        main.idleFor(Duration.ofMillis(10000 - (SystemClock.elapsedRealtime() - tester.testStartTime)));
        chunks.release();
        // 2 chunks (12500 bytes) in 10 s: 10000 bit/s.
        waitFor(() -> tester.downloadSpeed == 10000L);
        assertEquals(10000L, tester.downloadSpeed);
        stepUntil(() -> tester.uploadCall != null);
        // The third chunk lets the download handler finish; the download speed was already fixed
        // by the first two chunks.
        chunks.release();
        take(received);
        // The upload body is 1 MiB, 1048576 bytes.
        assertEquals(1048576L, uploaded.get());
        // Brings the time since uploadStartTime to 4000 ms before the server answers; 1048576 × 8
        // = 8388608 bits over 4 s.
        main.idleFor(Duration.ofMillis(4000 - (SystemClock.elapsedRealtime() - tester.uploadStartTime)));
        answer.release();
        // 1 MiB answered after 4 s: 2097152 bit/s.
        waitFor(() -> tester.uploadSpeed != 0L);
        assertEquals(2097152L, tester.uploadSpeed);
        // A further 12 s of looper time lets the remaining timers and screen updates run before
        // the views are read.
        main.idleFor(Duration.ofMillis(12000));

        assertEquals("192.0.2.7", activity.ipInfoText.getText().toString());
        assertEquals(NetworkSpeedTestMainActivity.formatSpeed(10000L).toString(), activity.downloadSpeedText.getText().toString());
        assertEquals(NetworkSpeedTestMainActivity.formatSpeed(2097152L).toString(), activity.uploadSpeedText.getText().toString());
        // Finishing stores a positive last-test time in the speed test preferences.
        assertTrue(app.getSharedPreferences("network_speed_test", 0).getLong("last_network_speed_test_time", 0L) > 0L);
    }
}
