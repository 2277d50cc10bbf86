package gauge;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.view.GaugeView;

/** Ties the gauge to its screen, whose presenter starts the test when the intro ends. */
public final class SpeedGaugeListener implements GaugeView.GaugeCallback {
    public final NetworkSpeedTestMainActivity activity;

    public SpeedGaugeListener(NetworkSpeedTestMainActivity activity) {
        this.activity = activity;
    }
}
