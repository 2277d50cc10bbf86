/*
 * Draws two shapes at the view's center. One is a filled circle that grows from the center to the
 * smaller half-dimension and fades out as fraction goes from 0 to 1. The other is an optional dot
 * a third of that radius, whose alpha setHlAlpha sets. Both setters redraw the view.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The tap ripple of the permission guide animation: a growing ring and a highlight dot. */
public class RippleView extends View {
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean rippleVisible;
    public boolean highlightVisible;
    public float fraction;

    public RippleView(Context context) {
        super(context);
        ripplePaint.setColor(0x553D7EF6);
        highlightPaint.setColor(0xFF3D7EF6);
    }

    public void setHlAlpha(int alpha) {
        highlightPaint.setAlpha(alpha);
        invalidate();
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Fits the radius to the smaller dimension, so a 200x100 view gives 50 and the circle
        // stays inside.
        float radius = Math.min(cx, cy);
        if (rippleVisible) {
            // Alpha falls linearly from 0x55 (85) at fraction 0 to 0 at fraction 1; fraction 0.5
            // gives 42. It is set on every draw because the paint keeps its last value.
            ripplePaint.setAlpha((int) (0x55 * (1f - fraction)));
            canvas.drawCircle(cx, cy, radius * fraction, ripplePaint);
        }
        if (highlightVisible) {
            canvas.drawCircle(cx, cy, radius / 3f, highlightPaint);
        }
    }
}
