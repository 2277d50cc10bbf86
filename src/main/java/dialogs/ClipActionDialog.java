/*
 * Not a fragment itself: newInstance captures a clip and an action code, and each call to show
 * builds a new confirmation dialog with the clip text as its message. Only the positive button
 * reports back, wrapping the stored code in an Action for the listener; cancel just closes the
 * dialog.
 */
package dialogs;

import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.clipboardmanager.model.ClipContent;

/** Confirms the copy (action 1) or delete (action 2) chosen on a history row. */
public final class ClipActionDialog {
    public final ClipContent clipContent;
    public final int actionId;

    private ClipActionDialog(ClipContent clipContent, int actionId) {
        this.clipContent = clipContent;
        this.actionId = actionId;
    }

    public static ClipActionDialog newInstance(ClipContent clipContent, int actionId) {
        return new ClipActionDialog(clipContent, actionId);
    }

    public void show(FragmentActivity activity, Listener listener) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
        builder.message = clipContent.text;
        builder.d(R.string.cancel, null);
        // Any action id other than 1 labels the button "delete". The listener gets the same id
        // back, so the listener decides what the action does.
        builder.e(actionId == 1 ? R.string.copy : R.string.delete, (dialog, which) -> listener.onAction(new Action(actionId)));
        builder.a().show();
    }

    public static final class Action {
        public final int id;

        public Action(int id) {
            this.id = id;
        }
    }

    public interface Listener {
        void onAction(Action action);
    }
}
