/*
 * Checks the widget-adding screen. Once a storage widget exists, its add button is disabled and
 * reads as added, while the battery button stays enabled. Tapping the battery button opens the
 * manual guide activity instead of pinning the widget.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import battery.clean.master.antivirus.ora.R;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;
import ora.lib.widget.provider.StorageUsageWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetFunctionTest {

    @Test
    public void addedWidgetIsMarkedAndUnsupportedPinningOpensTheGuide() {
        // The widget is created before the activity, so the screen already sees a storage widget
        // when it first checks.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(StorageUsageWidgetProvider.class, R.layout.widget_storage_usage);
        WidgetFunctionActivity activity = Robolectric.buildActivity(WidgetFunctionActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so that work has finished before
        // the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        Button storage = activity.findViewById(R.id.btn_add_storage_widget);
        Button battery = activity.findViewById(R.id.btn_add_battery_widget);
        assertFalse(storage.isEnabled());
        assertEquals(activity.getString(R.string.widget_added), storage.getText().toString());
        assertTrue(battery.isEnabled());

        battery.performClick();
        assertEquals(WidgetManualGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
