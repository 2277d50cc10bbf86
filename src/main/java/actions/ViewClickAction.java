package actions;

import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** Close button of the app-lock float-window dialog (code 6): dismisses it. */
public final class ViewClickAction implements View.OnClickListener {
    public final ThinkDialogFragment<?> dialog;

    public ViewClickAction(ThinkDialogFragment<?> dialog, int code) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(dialog.getActivity());
    }
}
