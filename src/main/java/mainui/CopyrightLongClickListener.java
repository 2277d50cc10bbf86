package mainui;

import android.view.View;

import ora.lib.main.ui.activity.AboutActivity;

/** A long press on the copyright line asks for the developer code. */
public final class CopyrightLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public CopyrightLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        new AboutActivity.TextInputDialogFragment().showSafely(activity, "TextInputDialogFragment");
        return true;
    }
}
