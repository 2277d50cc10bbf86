/*
 * Checks that the home presenter turns ACTION_BATTERY_CHANGED broadcasts into percent and charging
 * updates on its view, and stops doing so once stopped. A recording view keeps every value it is
 * given. sendBattery posts a sticky broadcast and runs the main looper. A @Before step clears the
 * battery singletons so each test registers receivers on its own Application.
 */
package ora.battery.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.model.LongPair;

import contract.HomeView;

import java.util.ArrayList;
import java.util.List;

import app.data.cache.CacheManager;

import batteryinfo.BatteryInfo;

import batteryreceiver.BatteryReceiverRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's battery card follows the battery broadcast through HomePresenter. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * Appends each percent and charging flag in call order; the assertions read only the last
     * entry, so repeated updates do not matter. The other callbacks ignore their values.
     */
    static final class RecordingHomeView implements HomeView {
        final List<Float> percents = new ArrayList<>();
        final List<Boolean> charging = new ArrayList<>();

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void updateScreenOnTime(long millis) { }
        @Override public void updateStandbyTime(long millis) { }
        @Override public void updateBatteryPercentage(float percent) { percents.add(percent); }
        @Override public void updateBatteryIsCharging(boolean isCharging) { charging.add(isCharging); }
        @Override public void updateTemperature(float temperature) { }
        @Override public void updateNetworkSpeed(LongPair networkSpeed) { }
    }

    /**
     * Scale is fixed at 100, so level equals the percent: level 64 gives 64 %. The broadcast is
     * sticky, so a receiver registered later still gets the latest value. Idling the main looper
     * delivers it to receivers already registered.
     */
    private static void sendBattery(int level, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void freshSingletons() throws Exception {
        // The battery singletons live as long as the sandbox; each Robolectric test has a new Application.
        CacheManager.instance = null;
        // Reflection with setAccessible reaches these instance fields whatever their access. The
        // null target in field.set is what a static field takes.
        for (Class<?> c : new Class<?>[] {BatteryReceiverRegistry.class, BatteryInfo.class}) {
            java.lang.reflect.Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void showsPercentAndChargingFromBatteryBroadcast() {
        // This is sent before the presenter exists, and no looper idle follows start, so the 64
        // must reach the view during start from the sticky battery intent.
        sendBattery(64, BatteryManager.BATTERY_STATUS_DISCHARGING);
        RecordingHomeView view = new RecordingHomeView();
        HomePresenter presenter = new HomePresenter();
        presenter.takeView(view);
        presenter.start();
        assertEquals(64f, view.percents.get(view.percents.size() - 1), 0.01f);

        sendBattery(65, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(65f, view.percents.get(view.percents.size() - 1), 0.01f);
        assertTrue(view.charging.get(view.charging.size() - 1));

        // After stop, the 70 % broadcast must not reach the view, so the last value stays 65.
        presenter.stop();
        sendBattery(70, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(65f, view.percents.get(view.percents.size() - 1), 0.01f);
    }
}
