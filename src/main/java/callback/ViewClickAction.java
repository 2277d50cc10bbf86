package callback;

import android.view.View;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import speedcontract.SpeedTestPresenter;

/** Merged click listener (target, code); 12: tapping the speed test's animation starts a test when it is ready and none runs. */
public final class ViewClickAction implements View.OnClickListener {
    public final Object target;
    public final int code;

    public ViewClickAction(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        SpeedTestPresenter presenter = ((NetworkSpeedTestMainActivity) target).presenterDelegate.getPresenter();
        if (presenter.isReadyToTest() && !presenter.isTesting()) {
            presenter.startTest();
        }
    }
}
