/*
 * Routes ValueAnimator ticks to one of three targets, chosen by the type code given at
 * construction. Type 0 scales the OK image of the pattern update screen, 1 sets a ring view's
 * progress, and any other value sets a gauge's value. Each branch casts target to its own class,
 * so type and target must be built as a matching pair or the cast fails on the first frame.
 */
package ui.click;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.main.ui.view.InitEngineRingAnimView;
import ora.lib.networkspeed.ui.view.GaugeView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch: 0, 1 or any other value as the default.
     */
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.type) {
            case 0:
                VirusPatternUpdateActivity.PatternAnimatorListener listener = 
                    (VirusPatternUpdateActivity.PatternAnimatorListener) this.target;
                // 功能：根据动画值同步缩放 OK 图标
                float scaleValue = ((Float) animation.getAnimatedValue()).floatValue();
                listener.activity.okImage.setScaleX(scaleValue);
                // X and Y receive the same value, so the image scales evenly; 0.5 halves it in
                // both directions.
                listener.activity.okImage.setScaleY(scaleValue);
                break;
            case 1:
                InitEngineRingAnimView ringView = (InitEngineRingAnimView) this.target;
                // 功能：更新圆环进度并重绘
                ringView.progress = ((Float) animation.getAnimatedValue()).floatValue();
                ringView.invalidate();
                break;
            default:
                GaugeView gaugeView = (GaugeView) this.target;
                // 功能：更新仪表盘数值并重绘
                gaugeView.animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
                // postInvalidate() may be called from any thread, unlike the invalidate() used in
                // the ring branch.
                gaugeView.postInvalidate();
                break;
        }
    }
}
