package devicestatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.devicestatus.ui.view.InfoCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device status, opened by its feature key, shows the battery broadcast on its battery card and follows a new one. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusScreenTest {
    private static Intent battery(int voltage, int temperature) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly");
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        return intent;
    }

    private static String value(InfoCard card, int row) {
        return ((TextView) card.itemsContainer.getChildAt(row).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void batteryCardFollowsTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("main", 0).edit().putInt("temperature_unit", 1).commit();
        app.sendStickyBroadcast(battery(3900, 250));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "device_status", null);
        DeviceStatusActivity activity = Robolectric.buildActivity(DeviceStatusActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Li-poly", value(activity.infoCard, 0));
        assertEquals("3.9 V", value(activity.infoCard, 3));
        assertEquals("25.0 \u2103", value(activity.infoCard, 4));
        assertEquals(app.getString(R.string.battery_health_good), value(activity.infoCard, 7));

        app.sendStickyBroadcast(battery(4150, 301));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.2 V", value(activity.infoCard, 3));
        assertEquals("30.1 \u2103", value(activity.infoCard, 4));
    }
}
