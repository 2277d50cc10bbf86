/*
 * Countdown timer that, while the presenter still holds a speed test, posts work to the
 * presenter's handler on each tick and once more on finish.
 */
package networkspeed;

import android.os.CountDownTimer;

import androidx.lifecycle.w_2;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import runnables.IndexedRunnable;

public final class SpeedTestCountdown extends CountDownTimer implements speedtest.SpeedTestCallback {
    public final NetworkSpeedTestPresenter presenter;

    // Runs for 15 seconds, ticking every 500 ms
    public SpeedTestCountdown(NetworkSpeedTestPresenter presenter) {
        // With these values a full run gives about 30 ticks before onFinish.
        super(15000, 500);
        this.presenter = presenter;
    }

    @Override
    public NetworkSpeedTestPresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter presenter = this.presenter;
        // Once the presenter's speed test is cleared, ticks post nothing, though the timer keeps
        // counting until it is cancelled or finishes.
        if (presenter.speedTest == null) {
            return;
        }
        presenter.handler.post(new IndexedRunnable(this, 20));
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter presenter = this.presenter;
        if (presenter.speedTest == null) {
            return;
        }
        presenter.handler.post(new w_2(this, 17));
    }
}
