/*
 * Robolectric test that opens the main activity, switches to its second tab and checks four rows
 * of the tools list by title. For each row it checks that the icon is visible, clicks the row and
 * checks which activity the click started. The row helper finds each row by its text.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import ora.battery.ui.activity.MainActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/** The Tools tab's list leads to the WhatsApp cleaner, empty folders, device status and the secure browser. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    @Test
    public void toolsListOpensTheFourRoutedFeatures() {
        // With frame callbacks paused, they run only as the main looper's clock is moved forward,
        // so the idle loop below decides when layout and drawing happen.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 is the second tab; getTabAt returns null for an index past the last tab, which
        // would fail here with a NullPointerException.
        main.tabActivityDelegate.tabLayout.getTabAt(1).view.performClick();
        // Ten 100 ms steps move the main looper clock forward one second in total, running any
        // delayed work the tab switch queued before the list is read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ThinkList tools = main.findViewById(R.id.tl_tools);
        String[] titles = {"WhatsApp Cleaner", "Empty Folders", "Device Status", "Secure Browser"};
        Class<?>[] screens = {WhatsAppCleanerMainActivity.class, EmptyFolderMainActivity.class,
                DeviceStatusActivity.class, WebBrowserActivity.class};
        // titles and screens are paired by index. getNextStartedActivity removes the intent it
        // returns, so each check sees only the activity started by this row's click.
        for (int i = 0; i < titles.length; i++) {
            View row = row(tools, titles[i]);
            assertEquals(View.VISIBLE, row.findViewById(R.id.th_iv_list_item_icon).getVisibility());
            row.performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Scans only the list's direct children and returns the first whose text view matches exactly.
     * A child without that text view throws a NullPointerException, and no match throws an
     * AssertionError naming the title.
     */
    private static View row(ThinkList list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.th_tv_list_item_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
