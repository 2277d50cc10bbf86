package ora.lib.securebrowser.ui.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.listeners.DialogClickListener;
import battery.clean.master.antivirus.ora.R;

/** Shown over the document picker when a page asks for several files: how to select more than one. */
public class MultiSelectTip4DocumentSelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new MultiSelectTipDialogFragment().showSafely(this, "MultiSelectTipDialogFragment");
        }
    }

    /** The tip; "don't show again" turns it off for good. Closing it closes the activity. */
    public static class MultiSelectTipDialogFragment extends ThinkDialogFragment<MultiSelectTip4DocumentSelectorActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setMessage(R.string.msg_multi_select_tip_for_document);
            builder.setPositiveButton(R.string.got_it, null);
            builder.setNegativeButton(R.string.browser_never_show, new DialogClickListener(this, 2));
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull android.content.DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
