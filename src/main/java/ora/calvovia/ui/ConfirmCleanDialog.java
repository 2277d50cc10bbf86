/*
 * Builds a confirmation dialog for cleaning selected screenshots from two fragment arguments,
 * "count" and "size", showing the count and a formatted total size in a custom layout. The
 * positive button goes to an ActionDialogClickListener bound to this fragment with tag 3; the
 * negative button has no listener, so it only dismisses.
 */
package ora.calvovia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import commonutil.Formatter;

import app.dialog.ActionDialogClickListener;

public class ConfirmCleanDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {
    public static final int DEFAULT_CODE = 0;

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle; a missing key reads as 0 from getInt or getLong.
        int count = getArguments().getInt("count");
        long size = getArguments().getLong("size");
        View inflate = View.inflate(getContext(), R.layout.dialog_confirm_clean_screenshots, null);
        TextView textView = inflate.findViewById(R.id.tv_selected_count_desc);
        TextView textView2 = inflate.findViewById(R.id.tv_total_size_desc);
        textView.setText(getString(R.string.desc_selected_screenshot_count, Integer.valueOf(count)));
        textView2.setText(getString(R.string.desc_total_size_of_photos, Formatter.formatSize(1, size)));
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
        builder.setTitle(R.string.dialog_title_confirm_to_clean);
        builder.customView = inflate;
        builder.setPositiveButton(R.string.clean, new ActionDialogClickListener(this, 3));
        builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
        return builder.create();
    }

    public interface ConfirmCleanListener {
        void onCleanConfirmed();
    }
}
