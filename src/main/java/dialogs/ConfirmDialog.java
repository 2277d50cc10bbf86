package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import battery.clean.master.antivirus.ora.R;

/**
 * Asks whether to keep using a risky Wi-Fi: yes trusts it (the host adds it to the white list),
 * no leaves. The host activity implements {@link Listener}.
 */
public class ConfirmDialog extends ThinkDialogFragment.ActivityDialogFragment<ConfirmDialog.Listener> {
    public interface Listener {
        void onExitConfirmed(boolean withoutConfirm);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ThinkDialogFragment.Builder(getContext())
                .setTitle(R.string.title_still_use_wifi)
                .setMessage(R.string.text_still_use_wifi)
                .setPositiveButton(R.string.btn_still_use, (dialog, which) -> ((Listener) requireActivity()).onExitConfirmed(true))
                .setNegativeButton(R.string.btn_change_wifi, (dialog, which) -> ((Listener) requireActivity()).onExitConfirmed(false))
                .create();
    }
}
