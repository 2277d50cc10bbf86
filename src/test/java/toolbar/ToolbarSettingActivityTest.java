/*
 * Opens the toolbar settings with the toolbar on by default. A tap on the switch opens a confirm
 * dialog, and its positive button stores false in the "toolbar" preferences and stops
 * ToolbarService. The row is looked up again and must show off; a second tap turns it on at once
 * with no dialog, stores true and starts the service.
 */
package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import appservice.ServiceStarter;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The toolbar switch turns the toolbar off only after confirming, and on again at once. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSettingActivityTest {
    @Test
    public void switchOffConfirmsAndStopsThenOnStartsService() {
        // Both singletons are static, so they are cleared to be created again for this test's
        // Application.
        ReflectionHelpers.setStaticField(ToolbarController.class, "instance", null);
        ReflectionHelpers.setStaticField(ServiceStarter.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        ToolbarSettingActivity activity = Robolectric.buildActivity(ToolbarSettingActivity.class).setup().get();
        ToggleThinkItem item = (ToggleThinkItem) ((ThinkList) activity.findViewById(R.id.tl_enable)).getChildAt(0);
        // The toolbar is on by default, so the first tap is a request to turn it off.
        assertTrue(item.toggleButton.isOn);

        item.performClick();
        // A dialog fragment is added by a posted transaction, so the looper must run before the
        // tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDisableNotificationToolbarDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the work posted by the positive button before the preference and the
        // stop are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).getBoolean("notification_toolbar_enabled", true));
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        item = (ToggleThinkItem) ((ThinkList) activity.findViewById(R.id.tl_enable)).getChildAt(0);
        assertFalse(item.toggleButton.isOn);
        // Starts recorded earlier are cleared, so the next started service comes from this tap.
        shadowOf(app).clearStartedServices();
        // Turning on needs no confirmation: the switch, the preference and the service start
        // change within the click.
        item.performClick();
        assertTrue(item.toggleButton.isOn);
        assertTrue(app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).getBoolean("notification_toolbar_enabled", false));
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
