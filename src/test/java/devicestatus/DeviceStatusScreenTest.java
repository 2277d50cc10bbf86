/*
 * Sends a sticky battery broadcast, opens the device status screen through FeatureRouter and reads
 * the battery card's rows. It then checks that they change when a new sticky broadcast arrives.
 * The second test clicks the storage and screen cards' action buttons and checks which activities
 * they start. It then exercises the screen check: its starting colour and pixel text, the palette
 * opened from the title bar, and the mask taps that hide and show the main panel.
 */
package devicestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import commonutil.AppContext;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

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
    /**
     * Level, scale, technology, health and status are fixed, and only voltage and temperature
     * vary. BatteryManager reports voltage in millivolts and temperature in tenths of a degree, so
     * 3900 and 250 appear as 3.9 V and 25.0 ℃.
     */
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

    /**
     * Reads the value text of the row-th item in the card. Rows keep the order the screen adds
     * them, so index 0 is technology, 3 voltage, 4 temperature and 7 health, as the asserts use.
     */
    private static String value(InfoCard card, int row) {
        return ((TextView) card.itemsContainer.getChildAt(row).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void batteryCardFollowsTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // Committed before the screen opens, which reads this preference. With the value 1, the
        // temperatures below come out in ℃.
        app.getSharedPreferences("main", 0).edit().putInt("temperature_unit", 1).commit();
        // Sticky, so the receiver the screen registers when it opens gets the current battery
        // state at once.
        app.sendStickyBroadcast(battery(3900, 250));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "device_status", null);
        DeviceStatusActivity activity = Robolectric.buildActivity(DeviceStatusActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Li-poly", value(activity.infoCard, 0));
        assertEquals("3.9 V", value(activity.infoCard, 3));
        assertEquals("25.0 \u2103", value(activity.infoCard, 4));
        assertEquals(app.getString(R.string.battery_health_good), value(activity.infoCard, 7));

        // A second sticky broadcast reaches the registered receiver. 4150 mV is shown to one
        // decimal as 4.2 V, and 301 tenths gives 30.1 ℃.
        app.sendStickyBroadcast(battery(4150, 301));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.2 V", value(activity.infoCard, 3));
        assertEquals("30.1 \u2103", value(activity.infoCard, 4));
    }

    @Test
    public void cardsOpenJunkCleanAndTheScreenCheck() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without a routing intent. Each card click records a started activity, which
        // getNextStartedActivity returns in order.
        DeviceStatusActivity status = Robolectric.buildActivity(DeviceStatusActivity.class).setup().get();
        ((InfoCard) status.findViewById(R.id.ic_storage)).actionButton.performClick();
        assertEquals(PrepareScanJunkActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        ((InfoCard) status.findViewById(R.id.ic_screen)).actionButton.performClick();
        Intent check = shadowOf(status).getNextStartedActivity();
        assertEquals(ScreenCheckActivity.class.getName(), check.getComponent().getClassName());

        ScreenCheckActivity screen = Robolectric.buildActivity(ScreenCheckActivity.class, check).setup().get();
        View background = screen.findViewById(R.id.v_background);
        // The screen check starts on red. Its pixel text includes the screen height, size.y.
        assertEquals(app.getColor(R.color.red), ((ColorDrawable) background.getBackground()).getColor());
        Point size = AppContext.getScreenSize(screen);
        assertTrue(((TextView) screen.findViewById(R.id.tv_pixel)).getText().toString()
                .contains(app.getString(R.string.how_many_pixels, size.y)));
        ((ViewGroup) screen.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        // idleFor advances the looper clock one second so delayed or animated work finishes before
        // paletteShown is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.paletteShown);
        // Palette child 1 switches the background to green.
        screen.paletteView.getChildAt(1).performClick();
        assertEquals(app.getColor(R.color.green), ((ColorDrawable) background.getBackground()).getColor());

        // After two mask taps the main panel is hidden at alpha 0. A third tap shows it again at
        // alpha 1, and each tap is followed by a second of looper time so the fade completes.
        screen.findViewById(R.id.v_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.v_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.mainShown);
        assertEquals(0F, screen.mainView.getAlpha(), 0.01F);
        screen.findViewById(R.id.v_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.mainShown);
        assertEquals(1F, screen.mainView.getAlpha(), 0.01F);
    }
}
