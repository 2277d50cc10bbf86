/*
 * Leads the user to grant lasting read and write access to a storage tree through the system
 * document-tree picker. onCreate shows a non-cancelable explanation dialog, and
 * requestDocumentAccess launches the picker aimed at a removable volume when there is one.
 * onActivityResult then either persists the returned tree grant and finishes with RESULT_OK, or
 * shows a non-cancelable exit dialog. A result for HOW_TO_ENABLE opens the picker again, whatever
 * its result code.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.ui.listeners.DialogButtonClickListener;
import battery.clean.master.antivirus.ora.R;
import logging.Logger2;
import ui.click.ReadyDialogClickListener;

/**
 * Asks for write access to the SD card's root through the document picker, which deleting folders
 * there needs; answers RESULT_OK once the access is kept, RESULT_CANCELED when the user leaves.
 */
public class RequireDocumentApiForSDCardActivity extends FragmentActivity {
    public static final Logger2 logger = Logger2.forClass(RequireDocumentApiForSDCardActivity.class);
    /**
     * Request codes that onActivityResult tells apart: REQUEST_TREE marks the picker, and
     * HOW_TO_ENABLE marks a return that should reopen it.
     */
    private static final int REQUEST_TREE = 3;
    private static final int HOW_TO_ENABLE = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because a restored fragment manager already brings the dialog
        // back.
        if (savedInstanceState == null) {
            new EnableDocumentApiDialogFragment().showSafely(this, "EnableDocumentApiDialogFragment");
        }
    }

    /**
     * Every removable volume overwrites intent, so with two SD cards the last one listed wins.
     * createOpenDocumentTreeIntent starts the picker at that volume. With no removable volume, a
     * plain ACTION_OPEN_DOCUMENT_TREE lets the user browse from the picker's default place.
     */
    public final void requestDocumentAccess() {
        Intent intent = null;
        for (StorageVolume volume : getSystemService(StorageManager.class).getStorageVolumes()) {
            if (volume.isRemovable()) {
                intent = volume.createOpenDocumentTreeIntent();
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        startActivityForResult(intent, REQUEST_TREE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, for example when the picker is backed out of, so the uri is read with
        // a null check before any branch uses it.
        Uri uri = data == null ? null : data.getData();
        // Any result for HOW_TO_ENABLE, including RESULT_CANCELED, goes straight back to the
        // picker.
        if (requestCode == HOW_TO_ENABLE) {
            requestDocumentAccess();
        } else if (requestCode == REQUEST_TREE && resultCode == RESULT_OK && uri != null) {
            // Reached only for an OK picker result that carries a uri. Taking the persistable
            // grant with both flags keeps read and write access after restarts, and RESULT_OK
            // tells the caller access is in place.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            setResult(RESULT_OK);
            finish();
        } else {
            // Every other case ends in the exit dialog rather than a silent finish: a cancelled
            // picker, a missing uri or an unknown request code.
            new ExitDialogFragment().showSafely(this, "ExitDialogFragment");
        }
    }

    /**
     * First dialog. setCancelable(false) blocks back and outside taps, so the user must choose
     * grant or cancel, and cancel leads to the exit dialog.
     */
    public static class EnableDocumentApiDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<RequireDocumentApiForSDCardActivity> {
        /**
         * Exposes the picker's request code, 3, under this fragment's name.
         */
        public static final int REQUEST_CODE = REQUEST_TREE;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            setCancelable(false);
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.title_sd_card_access)
                    .setMessage(R.string.text_sd_card_access)
                    .setPositiveButton(R.string.grant, new DialogButtonClickListener(this, 2))
                    .setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, (dialog, which) -> new ExitDialogFragment().showSafely(requireActivity(), "ExitDialogFragment"))
                    .create();
        }
    }

    /**
     * Closing notice that access is needed. It is non-cancelable, so only its OK button dismisses
     * it.
     */
    public static class ExitDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<RequireDocumentApiForSDCardActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            setCancelable(false);
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.title_sd_card_access)
                    .setMessage(R.string.text_sd_card_access_needed)
                    .setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new ReadyDialogClickListener(this, 3))
                    .create();
        }
    }
}
