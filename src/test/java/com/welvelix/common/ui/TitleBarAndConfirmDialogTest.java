/*
 * Builds a TitleBar in a bare AppCompatActivity and configures it with a title, a back listener
 * and two right-hand buttons. It then clicks the back button, the overflow "More" button and each
 * popup row. The same test shows the AlreadyPurchasedDialog subclass and checks that its "got it"
 * button dismisses it once. The second test checks that a real screen's title bar shows its title
 * and that its back button finishes the activity. The static dismissed counter links the nested
 * dialog class to the test.
 */
package com.welvelix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import battery.clean.master.antivirus.ora.R;
import dialogs.AlreadyPurchasedDialog;
import ora.lib.junkclean.ui.activity.JunkCleanDeveloperActivity;

/**
 * Drives the title bar the way the screens set it up (getConfigure, right buttons past the visible
 * count in the overflow popup, whose rows use the first-commit popup click listener) and the
 * first-commit AlreadyPurchasedDialog through real clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarAndConfirmDialogTest {

    /**
     * Never reset. Only titleBarClicksAndConfirmDialog reads it, expecting 0 before the click and
     * 1 after.
     */
    static int dismissed;

    /** The first-commit "already purchased" dialog, as the upgrade screen subclasses it. */
    public static class PurchasedDialog extends AlreadyPurchasedDialog {
        /**
         * Counts each dismissal so the test can check that one positive click dismisses exactly
         * once.
         */
        @Override
        public void onDialogDismissed() {
            dismissed++;
        }
    }

    @Test
    public void titleBarClicksAndConfirmDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity);
        activity.setContentView(titleBar);

        // Slot 0 counts back clicks, slot 1 the disabled button and slot 2 the enabled one. An
        // array is used so the lambdas can increment them.
        int[] clicks = new int[3];
        List<TitleBar.ButtonItem> items = new ArrayList<>();
        // ButtonItem takes either a View listener, as here, or a no-argument callback, as in the
        // next item.
        TitleBar.ButtonItem disabled = new TitleBar.ButtonItem(new TitleBar.IconRes(),
                new TitleBar.TextRes(R.string.edit), v -> clicks[1]++);
        // Disabled, so its popup row is clicked later and clicks[1] must stay 0.
        disabled.enabled = false;
        items.add(disabled);
        items.add(new TitleBar.ButtonItem(new TitleBar.IconRes(), new TitleBar.TextRes(R.string.delete),
                () -> clicks[2]++));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setBackClickListener(v -> clicks[0]++);
        // The button list is assigned straight to the owning title bar's field, reached through
        // this$0, before apply() builds the views.
        configure.this$0.buttonItems = items;
        configure.d(1);
        configure.apply();

        assertEquals("Settings", ((TextView) titleBar.findViewById(R.id.th_tv_title)).getText().toString());
        titleBar.findViewById(R.id.th_btn_title_left_button).performClick();
        assertEquals(1, clicks[0]);

        // Two buttons with room for one: both go into the overflow popup behind "More".
        ViewGroup buttons = titleBar.findViewById(R.id.th_ll_right_buttons);
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        // The popup exists only after the More click. Its content view holds one row per
        // overflowed item, here 2.
        ViewGroup menu = (ViewGroup) titleBar.popupWindow.getContentView();
        assertEquals(2, menu.getChildCount());
        // Clicking the disabled row neither calls its listener nor closes the popup.
        menu.getChildAt(0).performClick();
        assertEquals(0, clicks[1]);
        assertTrue(titleBar.popupWindow.isShowing());
        // An enabled row runs its callback and dismisses the popup, after which the title bar's
        // popup field is null.
        menu.getChildAt(1).performClick();
        assertEquals(1, clicks[2]);
        assertNull(titleBar.popupWindow);

        // showSafely commits the fragment, which is attached only after the main looper idles
        // below.
        new PurchasedDialog().showSafely(activity, "AlreadyPurchasedDialog");
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        PurchasedDialog fragment = (PurchasedDialog)
                activity.getSupportFragmentManager().findFragmentByTag("AlreadyPurchasedDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, dismissed);
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Compared with the got_it string from the activity's resources rather than literal text.
        assertEquals(activity.getString(R.string.got_it), positive.getText().toString());
        positive.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }

    @Test
    public void firstCommitScreenTitleBarShowsItsTitleAndGoesBack() {
        // The title bar comes from the screen's own layout. Its title text comes from the default
        // resources.
        JunkCleanDeveloperActivity activity = Robolectric.buildActivity(JunkCleanDeveloperActivity.class).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals("Junk Clean", ((TextView) titleBar.findViewById(R.id.th_tv_title)).getText().toString());
        assertFalse(activity.isFinishing());
        // The back button finishes the screen, as isFinishing turning true shows.
        titleBar.findViewById(R.id.th_btn_title_left_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
