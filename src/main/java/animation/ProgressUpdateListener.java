package animation;

import android.animation.ValueAnimator;
import android.view.View;

/** Animator update picked by kind; kind 2 turns the cleaning dot ring to the animated angle. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ProgressUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) {
            ((View) target).setRotation((Float) animation.getAnimatedValue());
        }
    }
}
