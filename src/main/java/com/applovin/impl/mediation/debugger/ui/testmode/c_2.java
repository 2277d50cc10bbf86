package com.applovin.impl.mediation.debugger.ui.testmode;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/** App code placed in an SDK package: merged click listener (target, code). Code 8: saves the security question and its answer. */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public c_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 6:
                // The add-app-lock screen's back arrow.
                ((android.app.Activity) target).finish();
                break;
            case 8: {
                SecurityQuestionActivity activity = (SecurityQuestionActivity) target;
                String answer = activity.answerEditText.getText().toString().trim();
                if (TextUtils.isEmpty(answer)) {
                    activity.answerEditText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                    break;
                }
                LockSettings.getInstance(activity).setSecurityQuestion(activity.questionView.getText().toString(), answer);
                activity.finish();
                break;
            }
            case 15: {
                // "Clean other junk" under the screenshot cleaner opens the junk clean.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity, ora.lib.junkclean.ui.activity.PrepareScanJunkActivity.class));
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
