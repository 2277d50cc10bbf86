/*
 * Draws three horizontal bars whose widths follow their animators from 0 to the full view width.
 * Each animator runs 2 seconds, with start delays of 0, 2 and 4 seconds, so the bars fill one
 * after another. Every frame update invalidates the view. The owner starts the animators.
 */
package ora.lib.junkclean.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Three bars (scan, clean, done) filled by their animators while junk is cleaned. */
public class JunkProcessView extends View {
    public final ValueAnimator scanAnimator = bar(0L);
    public final ValueAnimator cleanAnimator = bar(2000L);
    public final ValueAnimator doneAnimator = bar(4000L);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JunkProcessView(Context context) {
        super(context);
        paint.setColor(0xFFFFFFFF);
    }

    private ValueAnimator bar(long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(2000L);
        animator.addUpdateListener(a -> invalidate());
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ValueAnimator[] bars = {scanAnimator, cleanAnimator, doneAnimator};
        // The height splits into seven bands, and the bars sit in bands 1, 3 and 5, each a third
        // of a band tall. At 140 px the tops are 20, 60 and 100, and each bar is about 6.67 px
        // high.
        float height = getHeight() / 7f;
        for (int i = 0; i < bars.length; i++) {
            float top = height * (2 * i + 1);
            // Width is the view width scaled by the animator's current 0 to 1 value, so half way
            // through a bar spans half the view.
            canvas.drawRect(0, top, getWidth() * (Float) bars[i].getAnimatedValue(), top + height / 3, paint);
        }
    }
}
