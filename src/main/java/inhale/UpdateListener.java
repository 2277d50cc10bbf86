package inhale;

import android.animation.ValueAnimator;
import android.view.View;

/** Redraws the inhale animation view on each frame of its first animator. */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public UpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
