package app.dispatch3;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.consent.UmpCompleteCallback;

/** Merged follow-up runnable built as new CompletionRunnable(target, code). */
public final class CompletionRunnable implements Runnable {
    public final Object target;
    public final int code;

    public CompletionRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 2) {
            UmpCompleteCallback callback = (UmpCompleteCallback) target;
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // 11: the battery-optimization step guide over the Samsung battery screen.
            CommonGuideDialogActivity.showGuide(128, (Activity) target);
        }
    }
}
