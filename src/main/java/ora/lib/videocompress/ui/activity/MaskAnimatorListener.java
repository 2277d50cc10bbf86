package ora.lib.videocompress.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When the result mask has grown over the screen, hides it and runs the result step. */
public final class MaskAnimatorListener extends AnimatorListenerAdapter {
    public final VideoCompressingActivity activity;
    public final View maskView;
    public final Runnable next;

    public MaskAnimatorListener(VideoCompressingActivity activity, View maskView, Runnable next) {
        this.activity = activity;
        this.maskView = maskView;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        maskView.setVisibility(View.GONE);
        next.run();
    }
}
