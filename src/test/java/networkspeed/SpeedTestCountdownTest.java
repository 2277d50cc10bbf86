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
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        presenter.speedTest = NetworkSpeedTester.getInstance();
        presenter.speedTest.uploadSpeed = 4_000_000L;
        presenter.handler = new Handler(Looper.getMainLooper());
        presenter.testing = true;
        long[] shown = {-1L};
        presenter.view = (SpeedTestView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SpeedTestView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onUploadCompleted")) {
                        shown[0] = (Long) args[0];
                    } else if (method.getName().equals("getContext")) {
                        return RuntimeEnvironment.getApplication();
                    }
                    return null;
                });

        new SpeedTestCountdown(presenter).onFinish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4_000_000L, shown[0]);
        assertTrue(presenter.ready);
        assertFalse(presenter.testing);
        assertFalse(presenter.speedTest.testRunning);
    }

    @Test
    public void uploadTickShowsTheUploadSpeedSoFar() {
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        presenter.speedTest = NetworkSpeedTester.getInstance();
        presenter.speedTest.uploadSpeed = 3_000_000L;
        presenter.handler = new Handler(Looper.getMainLooper());
        long[] shown = {-1L};
        presenter.view = (SpeedTestView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SpeedTestView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onUploadProgress")) {
                        shown[0] = (Long) args[0];
                    }
                    return null;
                });

        new SpeedTestCountdown(presenter).onTick(10000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3_000_000L, shown[0]);
    }
}
