/*
 * Checks that the storage widget shows the used share of the data partition, both as text and as
 * progress. The partition sizes are faked through Robolectric's StatFs shadow.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;
import ora.lib.widget.provider.StorageUsageWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;

/** The storage widget shows the used share of the data partition. */
@RunWith(RobolectricTestRunner.class)
public class StorageUsageWidgetTest {
    @Test
    public void updateShowsUsedPercent() {
        // The arguments are blockCount 1000, freeBlocks 250 and availableBlocks 250, so 750 of
        // 1000 blocks are used, which is the 75% below whichever free count the provider reads.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        // Creating the widget runs the provider's update, so the view already holds the values
        // when it is read.
        int id = widgets.createWidget(StorageUsageWidgetProvider.class, R.layout.widget_storage_usage);

        View view = widgets.getViewFor(id);
        assertEquals("75%", ((TextView) view.findViewById(R.id.tv_widget_storage_percent)).getText().toString());
        assertEquals(75, ((ProgressBar) view.findViewById(R.id.pb_widget_storage)).getProgress());
    }
}
