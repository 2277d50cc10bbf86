package workers;

import android.app.Activity;
import android.content.Intent;

import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

import permissionguide.Constants;

/** A runnable merged from several, picked by code. Code 9: Huawei usage access. Code 10: Oppo type 4, the anti-killed guide. */
public final class BranchRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public BranchRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 9) {
            Constants.openCommonSettings((Activity) argument, 8);
        } else if (code == 10) {
            Activity activity = (Activity) argument;
            activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
        }
    }
}
