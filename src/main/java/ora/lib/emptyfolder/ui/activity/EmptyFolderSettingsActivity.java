/*
 * Shows two rows, one for the hidden-folders switch and one for access to the Android/data folder,
 * each opening its own dialog. refresh rebuilds both labels from stored state, and runs on create,
 * after settings are saved, and after a folder grant is returned.
 */
package ora.lib.emptyfolder.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.ActionClickListener;
import app.callback.TaggedClickListener;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import emptyfolder.EmptyFolderScanner;
import mvp.BaseMvpActivity;
import permission.StorageAccess;

/** Empty-folder settings: whether hidden folders are scanned, and access to the Android/data folder. */
public class EmptyFolderSettingsActivity extends BaseMvpActivity<Object> {
    /**
     * Holds the hidden-folders check box for the lifetime of one dialog. The box starts from the
     * value stored by EmptyFolderScanner.
     */
    public static class SettingDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<EmptyFolderSettingsActivity> {
        private CheckBox includeHidden;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            includeHidden = new CheckBox(getContext());
            includeHidden.setText(R.string.text_include_hidden_folders);
            includeHidden.setChecked(EmptyFolderScanner.isHiddenFoldersIncluded(requireContext()));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.settings);
            builder.setView(includeHidden);
            // The null listeners are placeholders; onStart attaches the positive button's real
            // handler.
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, null);
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        /**
         * getButton only works once the dialog is shown, so the handler is attached here. Setting
         * it directly replaces AlertDialog's default dismiss-on-click, so the dialog stays open
         * unless that handler closes it.
         */
        @Override
        public void onStart() {
            super.onStart();
            ((androidx.appcompat.app.AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE)
                    .setOnClickListener(new app.ui.listener2.ActionClickListener(this, 3));
        }

        /**
         * Saves the box state to the scanner's preferences under KEY_INCLUDE_HIDDEN, then
         * refreshes the host row.
         */
        public void saveSettings() {
            SharedPreferences.Editor editor = requireContext().getSharedPreferences(EmptyFolderScanner.PREFS, Context.MODE_PRIVATE).edit();
            editor.putBoolean(EmptyFolderScanner.KEY_INCLUDE_HIDDEN, includeHidden.isChecked());
            editor.apply();
            // The instanceof test is also false when the fragment is detached and getActivity is
            // null.
            if (getActivity() instanceof EmptyFolderSettingsActivity) {
                ((EmptyFolderSettingsActivity) getActivity()).refresh();
            }
        }
    }

    /**
     * Explains access to the data folder. In onStart, both buttons get their own handlers,
     * ActionClickListener case 4 and TaggedClickListener case 6, which replace the default
     * dismissal.
     */
    public static class AccessDataFolderDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<EmptyFolderSettingsActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.title_access_data_folder);
            builder.setMessage(getString(R.string.desc_access_data_folder));
            builder.setPositiveButton(R.string.grant, null);
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 4));
            dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new TaggedClickListener(this, 6));
        }

        /**
         * Does nothing.
         */
        public void onCancelClicked() {
        }
    }

    private TextView hiddenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder_settings);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.settings);
        configure.setBackButtonListener(v -> finish());
        configure.apply();
        hiddenView = findViewById(R.id.tv_include_hidden);
        // showSafely is used for both dialogs, and each is shown under its own tag.
        hiddenView.setOnClickListener(v -> new SettingDialogFragment().showSafely(this, "SettingDialogFragment"));
        findViewById(R.id.tv_access_data_folder).setOnClickListener(v ->
                new AccessDataFolderDialogFragment().showSafely(this, "AccessDataFolderDialogFragment"));
        // Fills both row labels before the screen first appears.
        refresh();
    }

    public void refresh() {
        // Each label is its title, ": ", and a state word, read fresh on every call, so it
        // reflects writes made elsewhere.
        hiddenView.setText(getString(R.string.text_include_hidden_folders) + ": "
                + getString(EmptyFolderScanner.isHiddenFoldersIncluded(this) ? R.string.text_on : R.string.text_off));
        ((TextView) findViewById(R.id.tv_access_data_folder)).setText(getString(R.string.title_access_data_folder) + ": "
                + getString(StorageAccess.isGranted(this) ? R.string.desc_granted_permissions : R.string.desc_not_granted));
    }

    /** The folder picker of the Android/data row (request 43) returns the tree; its grant is kept. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result that carries a URI for request 43, and ignores any
        // other request or a cancel.
        if (requestCode == 43 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Taking a persistable grant keeps read and write access after restarts. The flags
            // asked for must have been granted in the result, or the call throws
            // SecurityException.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            refresh();
        }
    }
}
