/*
 * Drives the news developer screen from its first list row, through a choice dialog, to a URL
 * input dialog, and checks that NewsActivity is started only once a URL has been typed. The URL is
 * handed over in the "content_url" extra.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.thinklist.ThinkList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import battery.clean.master.antivirus.ora.R;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsDeveloperTest {

    /**
     * Idles the main looper first so the dialog fragment's pending transaction commits; until it
     * does, findFragmentByTag returns null for the tag.
     */
    private static AlertDialog dialog(NewsDeveloperActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void typedUrlOpensInTheNewsReader() {
        NewsDeveloperActivity activity = Robolectric.buildActivity(NewsDeveloperActivity.class).setup().get();
        ThinkList list = activity.findViewById(R.id.tl_main);
        list.getChildAt(0).performClick();
        // Item 1 of the ShowNewsDialogFragment list is the one that opens InputDialogFragment.
        shadowOf(dialog(activity, "ShowNewsDialogFragment").getListView()).performItemClick(1);
        AlertDialog input = dialog(activity, "InputDialogFragment");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the field still empty, the positive button starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The EditText is reached as the first child of the AlertDialog's custom frame, where the
        // dialog's custom view is placed.
        EditText url = (EditText) ((FrameLayout) input.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        url.setText("http://localhost/news");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/news", started.getStringExtra("content_url"));
    }
}
