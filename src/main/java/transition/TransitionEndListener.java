package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hides the moving header views once the transition has put them over their targets. */
public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ResultTransitionFragment fragment;

    public TransitionEndListener(ResultTransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.targetIconView.setVisibility(android.view.View.VISIBLE);
        fragment.targetTitleView.setVisibility(android.view.View.VISIBLE);
    }
}
