/*
 * Runnable whose code picks the action and fixes what type target must have. Code 2 finishes
 * consent, 16 reports a speed test error, 17 scrolls the network traffic app list back to the top,
 * and 20 adds the estimated battery widget. Any other code does nothing.
 */
package androidx.activity;

import app.consent.UmpCompleteCallback;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import speedcontract.SpeedTestView;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;

/** App code the shrinker placed here: merged runnable, built as new q_2(target, code). */
public final class q_2 implements Runnable {
    public final Object target;
    public final int code;

    public q_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            // target must be the class its code casts to, or the cast throws ClassCastException.
            case 2:
                ((UmpCompleteCallback) this.target).onComplete();
                return;
            case 16:
                ((SpeedTestView) this.target).onSpeedTestError();
                return;
            case 17:
                ((NetworkTrafficMainActivity) this.target).appsRecyclerView.smoothScrollToPosition(0);
                return;
            case 20:
                ((WidgetFunctionActivity) this.target).addWidget(EstimatedBatteryWidgetProvider.class, "estimated_battery_widget");
                return;
            default:
        }
    }
}
