/*
 * Feeds fake sticky battery broadcasts to the app under Robolectric and checks the battery info
 * screen's text, including its update after a second broadcast. The first test also checks the
 * last temperature recorded in BatteryHistory. The second test builds the home activity while
 * charging and draws it for two seconds of clock time. Battery singletons are cleared at the start
 * of each test so that they take this test's broadcasts, not state from an earlier one. Native
 * graphics mode lets the drawing step render into real bitmaps.
 */
package battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import batteryinfo.BatteryInfo;
import batteryreceiver.BatteryReceiverRegistry;
import commonutil.AppContext;
import fp.BatteryHistory;
import java.time.Duration;
import ora.battery.ui.activity.MainActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** The battery info screen, opened by its feature key, shows the battery broadcast's values and follows a new one; Home draws while charging. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryInfoScreenTest {
    /**
     * Builds a battery-changed intent whose scale is fixed at 100, so the level reads directly as
     * a percent. Temperature is in tenths of a degree Celsius and voltage in millivolts, as
     * BatteryManager reports them. Health, status and plug type are fixed at good, charging and
     * AC.
     */
    private static Intent battery(int level, int temperature, int voltage) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        return intent;
    }

    /**
     * Reads a TextView's text, which the asserts below compare as plain strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndFollowsTheBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext gets the test application, and three singletons are nulled so they are
        // rebuilt against it.
        AppContext.context = app;
        for (Class<?> c : new Class<?>[]{BatteryReceiverRegistry.class, BatteryInfo.class, BatteryHistory.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // With temperature_unit set to 1 in the "main" preferences, the screen is expected to show
        // degrees Celsius.
        app.getSharedPreferences("main", 0).edit().putInt("temperature_unit", 1).commit();
        // A sticky broadcast stays stored after it is sent. A receiver registered later, when the
        // screen opens, still gets these values.
        app.sendStickyBroadcast(battery(57, 312, 4123));
        shadowOf(Looper.getMainLooper()).idle();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing the key "battery_info" from a plain activity must start BatteryInfoMainActivity,
        // and that exact intent builds the screen.
        FeatureRouter.routeFeature(home, "battery_info", null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BatteryInfoMainActivity.class.getName(), started.getComponent().getClassName());
        BatteryInfoMainActivity activity = Robolectric.buildActivity(BatteryInfoMainActivity.class, started).setup().get();

        // For the first broadcast, level 57 of scale 100 shows as "57%". A voltage of 4123 mV
        // shows as "4.12 V" with two decimals. A temperature of 312 shows as "31.2 ℃". Because the
        // status is charging, the time title reads as time to full.
        assertEquals("57%", text(activity, R.id.tv_percent));
        assertEquals("4.12 V", text(activity, R.id.tv_voltage));
        assertEquals("Li-ion", text(activity, R.id.tv_technology));
        assertEquals(app.getString(R.string.battery_health_good), text(activity, R.id.tv_health));
        assertEquals("31.2 \u2103", text(activity, R.id.tv_temperature));
        assertTrue(text(activity, R.id.tv_charging).startsWith(app.getString(R.string.battery_status_charging)));
        assertEquals(app.getString(R.string.battery_time_to_full), text(activity, R.id.tv_time_title));

        // A new sticky broadcast while the screen is open must refresh it: 60 gives "60%", 4200
        // gives "4.20 V" and 335 gives "33.5 ℃". The newest entry in BatteryHistory's recordsType0
        // must also hold 33.5.
        app.sendStickyBroadcast(battery(60, 335, 4200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", text(activity, R.id.tv_percent));
        assertEquals("4.20 V", text(activity, R.id.tv_voltage));
        assertEquals("33.5 \u2103", text(activity, R.id.tv_temperature));
        BatteryHistory history = BatteryHistory.getInstance();
        assertEquals(33.5F, history.recordsType0.get(history.recordsType0.size() - 1).temperature, 0.01F);
    }

    @Test
    public void homeDrawsItsRisingBubblesWhileCharging() {
        // The home tab's animations repeat forever: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        // Only these two singletons are cleared here, and BatteryHistory is left as it is.
        for (Class<?> c : new Class<?>[]{BatteryReceiverRegistry.class, BatteryInfo.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // The test sends level 91 while charging, which the home screen is expected to show as
        // "91%".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(91, 405, 4300));
        // The decor view is measured and laid out at 1080x1920 by hand, so the drawing below has a
        // size.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Twenty rounds each move the clock 100 ms, two seconds in all, and draw the whole window
        // into a fresh bitmap. The animated views' drawing code therefore runs at many points of
        // their animation.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        }
        assertEquals("91%", text(main, R.id.tv_percentage));
    }
}
