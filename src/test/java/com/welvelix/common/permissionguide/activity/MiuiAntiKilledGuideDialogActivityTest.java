/*
 * Registers an AppInfo that supplies an app name, then opens the guide dialog activity. It checks
 * that the dialog message contains that name and that the positive button finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import appinfo.AppInfo;
import appinfo.AppInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MiuiAntiKilledGuideDialogActivityTest {
    @Test
    public void guideNamesTheAppAndGotItClosesTheHost() {
        // The name must be registered before the activity is built. The assertion below looks for
        // it in the dialog message.
        AppInfoHolder.getInstance().init(new AppInfo() {
            @Override
            public String getAppName() {
                return "Ora Cleaner";
            }
        });
        ActivityController<MiuiAntiKilledGuideDialogActivity> controller = Robolectric.buildActivity(MiuiAntiKilledGuideDialogActivity.class).setup();
        // The guide is a dialog fragment, so the looper is drained before it is looked up by tag
        // and its dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        MiuiAntiKilledGuideDialogActivity activity = controller.get();
        MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledGuideDialog fragment = (MiuiAntiKilledGuideDialogActivity.MiuiAntiKilledGuideDialog)
                activity.getSupportFragmentManager().findFragmentByTag("HowToDoDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Ora Cleaner"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so that any work posted by the click runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
