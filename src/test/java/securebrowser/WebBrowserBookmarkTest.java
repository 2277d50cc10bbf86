/*
 * Adds a bookmark through the edit dialog opened by the first TitleBar button, then checks both
 * the RecyclerView and the stored rows. It then long-presses the row and picks option 1 of the
 * bookmark dialog, which empties both list and store. Through all of this the activity keeps the
 * default RESULT_CANCELED result.
 */
package securebrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.browser.db.SecureBrowserDatabase;
import battery.clean.master.antivirus.ora.R;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserBookmarkTest {

    /**
     * Idling the main looper first commits pending fragment transactions; without it,
     * findFragmentByTag can return null for a dialog that was only just shown.
     */
    private static AlertDialog dialog(WebBrowserBookmarkActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void addedBookmarkIsListedKeptOpenedAndDeleted() {
        // The database helper is a singleton: built on an earlier test's application it would hold that test's rows.
        ReflectionHelpers.setStaticField(SecureBrowserDatabase.class, "instance", null);
        // setup() runs the activity through create, start and resume, so the title bar and list
        // exist before the clicks below.
        WebBrowserBookmarkActivity activity = Robolectric.buildActivity(WebBrowserBookmarkActivity.class).setup().get();
        ((TitleBar) activity.findViewById(R.id.title_bar)).buttonItems.get(0).onMenuItemClick();
        AlertDialog edit = dialog(activity, "EditBookmarkDialogFragment");
        ((EditText) edit.findViewById(R.id.et_bookmark_title)).setText(" Local ");
        ((EditText) edit.findViewById(R.id.et_bookmark_url)).setText("http://localhost/");
        // The title was typed as " Local " with spaces, and the saved title below reads "Local",
        // so surrounding whitespace is trimmed on save.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save and the list refresh posted to the main thread run before counting.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_bookmarks);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Local", WebBrowserBookmarkPresenter.loadBookmarks(RuntimeEnvironment.getApplication()).get(0).title);

        // A RecyclerView has no child views until measured and laid out; a 1000×1000 layout
        // creates the first row so it can be long-pressed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performLongClick();
        AlertDialog options = dialog(activity, "BookmarkDialog");
        // Position 1 of the options list removes the bookmark, as the zero counts below show.
        shadowOf(options.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, WebBrowserBookmarkPresenter.loadBookmarks(RuntimeEnvironment.getApplication()).size());
        // Nothing set a result, so the activity still reports the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
