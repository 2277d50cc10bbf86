/*
 * Calls the retry receiver directly with an empty intent, first with notification_toolbar_enabled
 * false in the "toolbar" preferences and then true, and expects a ToolbarService start only the
 * second time.
 */
package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ora.lib.toolbar.receiver.RetryStartToolbarReceiver;
import ora.lib.toolbar.service.ToolbarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The retry receiver restarts the toolbar service only while the toolbar is turned on. */
@RunWith(RobolectricTestRunner.class)
public class RetryStartToolbarReceiverTest {
    @Test
    public void restartsServiceOnlyWhenEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        // The app start already started the toolbar service, its controller on an earlier test's application.
        shadowOf(app).clearStartedServices();
        // Clearing the controller's static instance keeps the one tied to an earlier Application
        // from being reused.
        ReflectionHelpers.setStaticField(ToolbarController.class, "instance", null);
        // commit writes before the receiver reads the flag.
        app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", false).commit();
        new RetryStartToolbarReceiver().onReceive(app, new Intent());
        // With the toolbar off, no service start is recorded.
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", true).commit();
        new RetryStartToolbarReceiver().onReceive(app, new Intent());
        // With the toolbar on, the receiver's start is the only one recorded since the clear.
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
