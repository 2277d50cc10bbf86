/*
 * Checks under Robolectric that the estimated-battery widget fills its layout from a sticky
 * battery broadcast and that its root opens the battery-info feature. The test clears two
 * singletons, posts a battery level of 40 out of 100, then creates a widget bound to the provider.
 * It reads the widget's two text views and clicks its root to capture the activity intent that
 * follows.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;
import batteryinfo.BatteryInfo;
import batteryreceiver.BatteryReceiverRegistry;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** The battery widget shows the battery level and the time it is estimated to last, and opens battery info. */
@RunWith(RobolectricTestRunner.class)
public class EstimatedBatteryWidgetTest {
    @Test
    public void updateShowsPercentAndTimeLeft() {
        // Both singletons are reset through reflection, so no instance cached by an earlier test
        // in the same run carries over into this one.
        ReflectionHelpers.setStaticField(BatteryReceiverRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(BatteryInfo.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so a receiver registered later still gets it; a level of 40 on
        // a scale of 100 gives the 40% asserted below.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        // createWidget runs the provider's update for the new id, and getViewFor returns the view
        // inflated from the RemoteViews that update set.
        View view = widgets.getViewFor(widgets.createWidget(EstimatedBatteryWidgetProvider.class, R.layout.widget_estimated_battery));

        assertEquals("40%", ((TextView) view.findViewById(R.id.tv_widget_battery_percent)).getText().toString());
        // 40% of a 24 h charge: 9 h 36 min.
        assertEquals("9h 36m left", ((TextView) view.findViewById(R.id.tv_widget_battery_time)).getText().toString());
        view.findViewById(R.id.v_widget_root).performClick();
        // The root's click must have started an activity, and that intent's action and to_feature
        // extra name the feature to open.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("jump_feature", opened.getAction());
        assertEquals("battery_info", opened.getStringExtra("to_feature"));
    }
}
