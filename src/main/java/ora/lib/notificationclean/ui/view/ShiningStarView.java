/*
 * Draws a white four-pointed star that fills the view and starts its animation once attached. On
 * detach, the animator's listeners are removed and it is ended.
 */
package ora.lib.notificationclean.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import velridor.StarAnimationRunnable;

/** A four-pointed star that fades in and out while attached (StarAnimationRunnable). */
public class ShiningStarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    private final Path path = new Path();

    public ShiningStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so the runnable runs on a later pass of the main loop rather than inside the
        // attach call.
        post(new StarAnimationRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Listeners are removed before end(), so ending the animator fires no end callbacks.
            animator.removeAllListeners();
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2;
        path.reset();
        // Each quadTo curves in toward the centre, from top centre to right middle, bottom centre,
        // left middle and back to the top. A 100 by 100 view gives tips at (50,0), (100,50),
        // (50,100) and (0,50).
        path.moveTo(cx, 0);
        path.quadTo(cx, cy, w, cy);
        path.quadTo(cx, cy, cx, h);
        path.quadTo(cx, cy, 0, cy);
        path.quadTo(cx, cy, cx, 0);
        canvas.drawPath(path, paint);
    }
}
