package app.billing;

import android.view.View;

import appinfo.AppInfo;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** Merged title binder (code, owner, app); 2: the MIUI anti-killed guide's title view is the view its slide animation moves. */
public final class OwnerCallback implements ThinkDialogFragment.Builder.ViewBinder {
    public final int code;
    public final Object owner;

    public OwnerCallback(int code, Object owner, AppInfo appInfo) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void bindView(View titleView) {
        ((MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog) owner).contentView = titleView;
    }
}
