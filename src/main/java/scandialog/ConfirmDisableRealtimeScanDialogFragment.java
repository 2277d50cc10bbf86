/*
 * Builds the confirmation dialog shown over RealtimeVirusDetectedActivity. It has a title, a
 * description, a Disable button handled by ReadyDialogClickListener with code 1, and a Cancel
 * button with no listener of its own.
 */
package scandialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ui.click.ReadyDialogClickListener;

/** Asks before turning realtime protection off; Disable clears antivirus/is_realtime_monitor_enabled. */
public class ConfirmDisableRealtimeScanDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<RealtimeVirusDetectedActivity> {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getActivity() is the hosting activity, so the dialog must be created while the fragment
        // is attached.
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.text_ask_disable_realtime_protection);
        builder.setMessage(R.string.desc_realtime_protection_off);
        builder.setPositiveButton(R.string.disable, new ReadyDialogClickListener(this, 1));
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
