/*
 * A full-size overlay that starts hidden. Its first animator fades it in and marks it shown;
 * skipAnimation jumps whatever animator currentIndex points at to its end; hide ends that animator
 * and then hides the view and resets the index.
 */
package ora.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Overlay that slides its content in over a dimmed shadow (used by the disguise-lock guide).
 * animators[0] shows it; skipAnimation ends a running one; hide takes it away.
 */
public class TranslationView extends FrameLayout {
    public final ArrayList<Animator> animators = new ArrayList<>();
    /**
     * -1 means no animator is current; the bounds check in skipAnimation relies on it.
     */
    public int currentIndex = -1;
    public boolean isAnimating;
    public boolean showing;

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts gone, and only the show animator's start listener makes it visible.
        setVisibility(GONE);
        // Being clickable keeps touches on the overlay from reaching the views beneath it.
        setClickable(true);
        // A 300 ms fade from alpha 0 to 1.
        ObjectAnimator show = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(300);
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animators.add(show);
    }

    public void setShadowColor(int color) {
        setBackgroundColor(color);
    }

    public void skipAnimation() {
        // Any index outside the list, including -1, is ignored.
        if (currentIndex >= 0 && currentIndex < animators.size()) {
            animators.get(currentIndex).end();
        }
        isAnimating = false;
    }

    public void hide() {
        // Ending comes first because ending the show animator can fire its listener, which sets
        // VISIBLE and showing. The lines after this one must come later to win.
        skipAnimation();
        setVisibility(GONE);
        showing = false;
        currentIndex = -1;
    }
}
