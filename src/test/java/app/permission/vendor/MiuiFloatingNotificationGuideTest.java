/*
 * Robolectric test of permission kind 13 in MiuiPermissionHelper. Opening its settings first
 * starts the system per-app notification settings for this package, then an animated guide
 * labelled "Floating notification" on top. The test then hosts the captured guide intent in a real
 * CommonAnimGuideEnableDialogActivity. It checks that pressing the dialog's positive button
 * finishes that host.
 */
package app.permission.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import permissionmodel.PermissionItem;

@RunWith(RobolectricTestRunner.class)
public class MiuiFloatingNotificationGuideTest {

    @Test
    public void floatingNotificationOpensAppNotificationSettingsThenTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiuiPermissionHelper helper = new MiuiPermissionHelper();

        // The helper is both the item's owner and the object that opens it, just as a caller would
        // pass them.
        helper.openPermissionSettings(activity, new PermissionItem(13, helper));

        // getNextStartedActivity pops the most recent start: the guide opened over the settings.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonAnimGuideEnableDialogActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("Floating notification", guide.getStringExtra(CommonAnimGuideEnableDialogActivity.EXTRA_SWITCH_LABEL));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The package extra names the app whose notification page opens, here the test activity's
        // own package.
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Building the guide activity from the captured intent lets it read the switch label extra
        // as it would when started for real.
        CommonAnimGuideEnableDialogActivity host = Robolectric.buildActivity(CommonAnimGuideEnableDialogActivity.class, guide).setup().get();
        // Idling the main looper runs the pending fragment transaction, so the dialog fragment can
        // then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("CommonAnimGuideEnableDialogFragment");
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's dismissal and finish are posted, so the looper must run before isFinishing
        // turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
