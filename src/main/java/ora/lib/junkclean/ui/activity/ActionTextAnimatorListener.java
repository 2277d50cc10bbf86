/*
 * Ends the deleting animation in the clean dialog: when the animator finishes, it replaces the
 * dialog text with a completion message chosen by the action string and sets a check icon. Only
 * action_clean_apk and action_clean_residual_files have a message; any other action keeps the old
 * text and logs an error, and the icon is replaced in every case.
 */
package ora.lib.junkclean.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

public final class ActionTextAnimatorListener extends AnimatorListenerAdapter {
    private final String action;
    private final TextView textView;
    private final ImageView imageView;

    public ActionTextAnimatorListener(String action, TextView textView, ImageView imageView) {
        this.action = action;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Comparing from the literal side means a null action does not throw; it falls through to
        // the error branch.
        if ("action_clean_apk".equals(action)) {
            textView.setText(R.string.title_delete_apk_completely);
        } else if ("action_clean_residual_files".equals(action)) {
            textView.setText(R.string.title_delete_residual_files_completely);
        } else {
            CleanCommonDialogActivity.LOG.e("Unknown action: " + action, null);
        }
        imageView.setImageResource(R.drawable.ic_vector_check_primary);
    }
}
