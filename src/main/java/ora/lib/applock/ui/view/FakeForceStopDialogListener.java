package ora.lib.applock.ui.view;

import android.content.Context;
import android.view.View;

import lockutil.LockUtils;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;

/** At a disguised lock: OK closes the lock and goes home; a long press on OK shows the real lock. */
public final class FakeForceStopDialogListener implements FakeForceStopDialogView.Listener {
    public final AppLockingActivity owner;
    public final Context context;

    public FakeForceStopDialogListener(AppLockingActivity owner) {
        this.owner = owner;
        this.context = owner.getApplicationContext();
    }

    @Override
    public void onConfirm() {
        owner.finish();
        LockUtils.goToHome(context);
    }

    @Override
    public void onUnlockRequested() {
        owner.fakeForceStopView.setVisibility(View.GONE);
    }
}
