package clicklisteners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Dialog buttons by code: 1 "Cancel" of the flexible app-update dialog closes it and its screen;
 * 3 "Continue" in the app-lock float-window dialog opens the overlay permission setting.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final ThinkDialogFragment<?> dialog;
    public final int code;

    public FragmentClickListener(ThinkDialogFragment<?> dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        dialog.dismissSafely(activity);
        if (code == 1) {
            activity.finish();
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
    }
}
