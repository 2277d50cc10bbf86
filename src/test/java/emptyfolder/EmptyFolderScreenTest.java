/*
 * Covers the empty-folder feature through its screens. Routing opens the main activity, whose
 * clean button label carries the number of folders found; the clean button starts the clean
 * activity, which is built from the recorded intent. The settings test turns on hidden folders
 * through a dialog and grants the Android/data tree through the picker result. It then reopens the
 * main screen to see the count change. checkBox is the recursive search used to reach the dialog's
 * check box.
 */
package emptyfolder;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import emptyfolder.EmptyFolderScanner;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Empty folders from the "empty_folder_cleaner" key: the clean screen removes nested empty folders and keeps those holding a file; settings turn on hidden folders and keep the Android/data grant. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderScreenTest {
    @Test
    public void cleanScreenRemovesEmptyFoldersOnly() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Unlike the presenter test there is no e1/e2b, so four folders are empty: e1, e1/e2,
        // e1/e2/e3 and f1/empty.
        assertTrue(new File(root, "e1/e2/e3").mkdirs());
        File holder = new File(root, "f1/sub");
        holder.mkdirs();
        File kept = new File(holder, "keep.txt");
        assertTrue(kept.createNewFile());
        File emptyInHolder = new File(root, "f1/empty");
        emptyInHolder.mkdirs();

        EmptyFolderMainActivity main = launch(route("empty_folder_cleaner"));
        Button clean = main.findViewById(R.id.btn_clean);
        // The content view becoming visible marks the end of the scan; the label is the format
        // string filled with 4.
        waitFor(() -> main.contentView.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.btn_clean_empty_folders, 4), clean.getText().toString());
        clean.performClick();
        // next waits for the main screen to start the cleaner, and launch builds it from that
        // intent.
        CleanEmptyFolderActivity cleaner = launch(next(main));
        TextView result = cleaner.findViewById(R.id.tv_clean_result);
        // The result text appears once cleaning ends and reports the same 4 folders.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(cleaner.getString(R.string.text_empty_folders_cleaned, 4), result.getText().toString());
        assertFalse(new File(root, "e1").exists());
        assertFalse(emptyInHolder.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void settingsScreenTurnsOnHiddenFolders() throws Exception {
        // The only empty folders are the hidden .cache and .cache/empty. The disabled clean button
        // below shows that neither is counted before the setting changes.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".cache/empty").mkdirs());
        EmptyFolderMainActivity main = launch(route("empty_folder_cleaner"));
        Button clean = main.findViewById(R.id.btn_clean);
        waitFor(() -> main.contentView.getVisibility() == View.VISIBLE);
        assertFalse(clean.isEnabled());

        ((TitleBar) main.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).buttonItems.get(0).buttonListener.onTitleButtonClick();
        // The title bar's first button starts the settings screen, which is built here from the
        // recorded intent.
        EmptyFolderSettingsActivity settings = launch(next(main));
        settings.findViewById(R.id.tv_include_hidden).performClick();
        // Idling and running pending transactions attaches SettingDialogFragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        settings.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingDialogFragment");
        // Ticks the box; the positive button then stores the choice, which isHiddenFoldersIncluded
        // reads back.
        checkBox(dialog.getDialog().getWindow().getDecorView()).performClick();
        clickDialog(settings, "SettingDialogFragment", AlertDialog.BUTTON_POSITIVE);
        assertTrue(EmptyFolderScanner.isHiddenFoldersIncluded(settings));

        // Android/data row: Grant opens the folder picker; the tree it returns is kept and the row shows it.
        TextView access = settings.findViewById(R.id.tv_access_data_folder);
        // Before the grant, the row text ends with the not-granted label.
        assertTrue(access.getText().toString().endsWith(settings.getString(R.string.desc_not_granted)));
        access.performClick();
        clickDialog(settings, "AccessDataFolderDialogFragment", AlertDialog.BUTTON_POSITIVE);
        shadowOf(settings).getNextStartedActivityForResult(); // the latest: the guide over the picker
        // The older pending start is the document-tree picker itself.
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        // Delivers RESULT_OK with the tree as data, as the picker would. The screen must then
        // persist the permission, which the next assert reads back from the content resolver.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree, settings.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(access.getText().toString().endsWith(settings.getString(R.string.desc_granted_permissions)));

        // A fresh main screen now counts 2: .cache and .cache/empty.
        EmptyFolderMainActivity again = launch(route("empty_folder_cleaner"));
        Button cleanAgain = again.findViewById(R.id.btn_clean);
        waitFor(() -> again.contentView.getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.btn_clean_empty_folders, 2), cleanAgain.getText().toString());
    }

    /**
     * Same depth-first search as the list helper in the duplicate-files test, but for the first
     * CheckBox.
     */
    static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
