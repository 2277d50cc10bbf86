/*
 * Verifies that the toolkit presenter shows the data directory's storage usage when started and
 * refreshes it after a package-added broadcast. ShadowStatFs supplies the block counts. The
 * monitor singleton is cleared first so its receiver is registered on this test's Application.
 */
package ora.battery.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import contract.ToolkitView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import storage.SpaceUsage;
import storagemonitor.StorageUsageMonitor;

/** The tools tab's storage card shows the volume's use and follows app installs. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitPresenterTest {

    @Test
    public void showsStorageUsageAndUpdatesAfterPackageChange() {
        List<SpaceUsage> shown = new ArrayList<>();
        // Collects each SpaceUsage in order, so the list size counts how many times the card was
        // refreshed.
        ToolkitView view = new ToolkitView() {
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void showStorageUsage(SpaceUsage usage) { shown.add(usage); }
        };
        // The monitor (a singleton) registers its receiver on the first application that asks: an earlier test's one.
        ReflectionHelpers.setStaticField(StorageUsageMonitor.class, "instance", null);
        // 1000 blocks of 4096 bytes, 250 of them available: 75 % used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        ToolkitPresenter presenter = new ToolkitPresenter();
        presenter.takeView(view);
        presenter.start();
        assertEquals(1, shown.size());
        // 1000 × 4096 = 4,096,000 bytes total, and 250 × 4096 = 1,024,000 bytes free.
        assertEquals(1000L * 4096, shown.get(0).total);
        assertEquals(250L * 4096, shown.get(0).free);

        // Available blocks drop to 100 before the broadcast, so only a refresh that reads the
        // stats again yields 100 × 4096 = 409,600 bytes free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        // Idling delivers the broadcast to the monitor's receiver on the main looper before the
        // second count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown.size());
        assertEquals(100L * 4096, shown.get(1).free);
        presenter.stop();
    }
}
