/*
 * Tests SpeedTestCountdown's two callbacks against a presenter built by hand with a fake view that
 * records one callback's argument. The presenter's handler posts to the main looper, so each test
 * idles that looper before checking. Finishing must report the measured upload speed and end the
 * test, while a tick reports the upload speed measured so far.
 */
package networkspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.speed.NetworkSpeedTester;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import speedcontract.SpeedTestView;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestCountdownTest {

    @Test
    public void finishedUploadWindowShowsUploadSpeedAndEndsTest() {
        // A one-element array lets the proxy's lambda write the result; -1 means the callback
        // never ran.
        long[] shown = {-1L};
        NetworkSpeedTestPresenter presenter = presenter(4_000_000L, "onUploadCompleted", shown);
        // Set to true first so the check below shows that finishing clears it.
        presenter.testing = true;

        new SpeedTestCountdown(presenter).onFinish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4_000_000L, shown[0]);
        assertTrue(presenter.ready);
        assertFalse(presenter.testing);
        assertFalse(presenter.speedTest.testRunning);
    }

    @Test
    public void uploadTickShowsTheUploadSpeedSoFar() {
        long[] shown = {-1L};
        NetworkSpeedTestPresenter presenter = presenter(3_000_000L, "onUploadProgress", shown);

        // 10000 is the remaining time passed to the tick; only the reported speed is checked.
        new SpeedTestCountdown(presenter).onTick(10000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3_000_000L, shown[0]);
    }

    /** A presenter with the given upload speed measured, whose view records what the named callback shows. */
    private NetworkSpeedTestPresenter presenter(long uploadSpeed, String callback, long[] shown) {
        // The fields are set directly instead of through takeView, so no lifecycle hook runs.
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        // The tester comes from getInstance, so the upload speed written here is the value any
        // reader of that instance sees.
        presenter.speedTest = NetworkSpeedTester.getInstance();
        presenter.speedTest.uploadSpeed = uploadSpeed;
        presenter.handler = new Handler(Looper.getMainLooper());
        // The proxy saves the first argument of the named callback as a Long and answers
        // getContext with the application. Every other call returns null, which suits void
        // methods.
        presenter.view = (SpeedTestView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SpeedTestView.class}, (proxy, method, args) -> {
                    if (method.getName().equals(callback)) {
                        shown[0] = (Long) args[0];
                    } else if (method.getName().equals("getContext")) {
                        return RuntimeEnvironment.getApplication();
                    }
                    return null;
                });
        return presenter;
    }
}
