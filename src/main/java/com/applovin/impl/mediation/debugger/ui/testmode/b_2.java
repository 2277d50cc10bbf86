package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

/** App code placed in an SDK package: merged click listener (target, code). Code 11: the video list's back button. */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public b_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 3:
                new ora.lib.applock.ui.activity.SecurityQuestionActivity.QuestionPickerDialog().showSafely((ora.lib.applock.ui.activity.SecurityQuestionActivity) target, "QuestionPickerDialogFragment");
                break;
            case 6:
                // The close button of the junk clean dialog; dismissing it finishes its host.
                ((androidx.fragment.app.DialogFragment) target).dismissAllowingStateLoss();
                break;
            case 10: {
                // The screenshot cleaner's "select all" box selects or clears every screenshot.
                ora.lib.calvovia.ui.activity.ScreenshotMainActivity activity = (ora.lib.calvovia.ui.activity.ScreenshotMainActivity) target;
                activity.presenterHolder.getPresenter().setSelected(activity.presenterHolder.getPresenter().getImages(), activity.selectAllCheckBox.isChecked());
                break;
            }
            case 11:
                ((android.app.Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
