/*
 * Handles the end of the gauge animation: it stops the gauge animation and, when the gauge has a
 * listener, starts monitoring and then the test on the owning activity's presenter, so the result
 * listener is in place before the download phase begins.
 */
package ora.lib.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import mvp.AppStateHolder;

import speedcontract.SpeedTestPresenter;

import gauge.SpeedGaugeListener;

public final class GaugeAnimationEndListener extends AnimatorListenerAdapter
{
    public final GaugeView gaugeView;

    public GaugeAnimationEndListener(GaugeView gaugeView)
    {
        this.gaugeView = gaugeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        GaugeView.stopAnimation(gaugeView);
        GaugeView.GaugeCallback listener = gaugeView.listener;
        if (listener != null)
        {
            // Once the gauge animation ends, start the speed test
            SpeedGaugeListener owner = (SpeedGaugeListener) listener;
            // Cast assumes the gauge listener is a SpeedGaugeListener.
            AppStateHolder<SpeedTestPresenter> presenterHolder = owner.activity.presenterHolder;
            presenterHolder.get().startMonitoring();
            presenterHolder.get().startTest();
        }
    }
}
