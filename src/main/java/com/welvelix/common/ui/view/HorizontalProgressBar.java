/*
 * A view that paints a full-width track and then, from the left edge, a bar sized by progress,
 * each with its own paint. When useRoundRect is set, the corner radius is half the height, so the
 * ends are round. Every setter invalidates the view, so the next draw uses the new value.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A flat horizontal bar filled from the left by the progress (0-100). */
public class HorizontalProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean useRoundRect;
    private int progress;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x33000000);
        foregroundPaint.setColor(0xFF2196F3);
    }

    public void setUseRoundRect(boolean useRoundRect) {
        this.useRoundRect = useRoundRect;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Overrides View.setBackgroundColor so that it changes only the track paint and leaves the
     * view's background alone.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // The value is clamped to the range 0 to 100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = useRoundRect ? getHeight() / 2f : 0f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Reuses the track rectangle and moves only its right edge; for example, width 300 at
        // progress 40 gives a right edge of 120.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, foregroundPaint);
    }
}
