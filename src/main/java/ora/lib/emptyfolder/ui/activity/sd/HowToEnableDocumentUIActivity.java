/*
 * Shows one dialog about turning the system DocumentsUI package back on. Its OK button opens that
 * package's app-details page in Settings and closes this activity, which has no layout of its own
 * and only hosts the dialog.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import battery.clean.master.antivirus.ora.R;

/** Tells how to turn the system's Files app (DocumentsUI) back on, which SD card access needs, and opens its settings page. */
public class HowToEnableDocumentUIActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown only on a fresh start. After a configuration change the fragment manager restores
        // the dialog by itself, so showing it again would stack a second copy.
        if (savedInstanceState == null) {
            new HowToDialogFragment().showSafely(this, "HowToDialogFragment");
        }
    }

    public static class HowToDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<HowToEnableDocumentUIActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.title_sd_card_access)
                    .setMessage(R.string.text_enable_documents_ui)
                    .setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, (dialog, which) -> {
                        // Uri.fromParts builds a "package" scheme uri for com.android.documentsui,
                        // which ACTION_APPLICATION_DETAILS_SETTINGS uses to choose whose settings
                        // page to open.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.android.documentsui", null)));
                        // The host activity ends right after handing off to Settings, so it does
                        // not stay behind the settings page.
                        requireActivity().finish();
                    })
                    .create();
        }
    }
}
