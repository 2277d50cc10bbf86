/*
 * Draws a round-capped ring arc whose length in degrees is taken from progress. animateProgress
 * drives progress over time through a ValueAnimator, and each drawing pass reads whatever value
 * progress holds at that moment.
 */
package ora.lib.main.ui.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import android.view.View;

import ui.click.AnimatorUpdateDispatcher;

/**
 * A ring drawn clockwise from the top over progress degrees (0 to 360).
 */
public class InitEngineRingAnimView extends View {
    /**
     * progress is in degrees, from 0 to 360; 360 draws the full ring.
     */
    public float progress;
    public ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public InitEngineRingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff36c27f);
        // The 6 dp stroke is converted to pixels; at a density of 2.0 it is 12 px wide.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void animateProgress(float from, float to, long duration, TimeInterpolator interpolator) {
        // Cancelling the running animator first stops two animations from updating progress at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 1));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke, which is centered on the arc path, inside
        // the view. With a 12 px stroke the arc sits 6 px in from every edge.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A start angle of -90 is 12 o'clock, and positive sweeps run clockwise, so a progress of
        // 90 draws the top-right quarter.
        canvas.drawArc(bounds, -90, progress, false, paint);
    }
}
