/*
 * Countdown bound to the speed-test presenter that hands one runnable to its handler on each tick
 * and another at the end, each only while a test object exists.
 */
package networkspeed;

import android.os.CountDownTimer;

import app.callback.SwitchRunnable;

import app.ui.compat.ActionRunnable;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestTimer extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    // Runs for 15 seconds, ticking every 500 ms
    public SpeedTestTimer(NetworkSpeedTestPresenter presenter) {
        // At 15000 ms with 500 ms intervals, a complete run gives roughly 30 onTick calls and then
        // one onFinish.
        super(15000, 500);
        this.presenter = presenter;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter presenter = this.presenter;
        if (presenter.speedTest == null) {
            return;
        }
        presenter.handler.post(new ActionRunnable(this, 18));
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter presenter = this.presenter;
        if (presenter.speedTest == null) {
            return;
        }
        presenter.handler.post(new SwitchRunnable(this, 15));
    }
}
