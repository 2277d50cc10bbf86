/*
 * Copies the picked question's text into the owning security-question screen and then closes the
 * dialog.
 */
package listeners;

import android.content.DialogInterface;

import java.util.List;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/** Picking a question in the question dialog shows it on the security-question screen. */
public final class QuestionSelectListener implements DialogInterface.OnClickListener {
    public final SecurityQuestionActivity.QuestionPickerDialog dialog;
    public final List<ThinkDialogFragment.ListItem> items;

    public QuestionSelectListener(int code, SecurityQuestionActivity.QuestionPickerDialog dialog, List<ThinkDialogFragment.ListItem> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SecurityQuestionActivity activity = (SecurityQuestionActivity) dialog.getActivity();
        // The activity is null once the dialog is detached, and negative which values come from
        // dialog buttons rather than rows; which 2 with three items shows the third question.
        if (activity != null && which >= 0 && which < items.size()) {
            activity.questionView.setText(items.get(which).text);
        }
        dialog.dismissSafely(activity);
    }
}
