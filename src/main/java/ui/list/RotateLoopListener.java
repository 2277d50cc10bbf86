package ui.list;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

/**
 * Starts another full turn of the progress icon each time the previous one ends,
 * so the icon keeps spinning.
 */
public final class RotateLoopListener implements Animator.AnimatorListener {
    public final InitEngineAdapter.ItemViewHolder holder;

    public RotateLoopListener(InitEngineAdapter.ItemViewHolder itemViewHolder) {
        holder = itemViewHolder;
    }

    /**
     * Each finished turn queues another 360-degree, one-second linear turn. The animator keeps
     * this listener, so the spin repeats until the listener is removed.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        holder.progress.animate()
                .rotationBy(360f)
                .setDuration(1000L)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
