package jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

/** A runnable merged from several, picked by code. Code 3: Huawei type 4, the anti-killed guide (from API 26 the one Huawei shares with old MIUI). */
public final class KeyedRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public KeyedRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 3) {
            Activity activity = (Activity) argument;
            activity.startActivity(Build.VERSION.SDK_INT < 26 ? new Intent(activity, HuaweiAntiKilledGuideDialogActivity.class)
                    : new Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class));
        }
    }
}
