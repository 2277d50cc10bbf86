/*
 * Draws a rounded track across the middle half of the view's height and a thumb circle whose
 * radius is half the height. The thumb moves from the left end at progress 0 to the right end at
 * 1. checked pins it at the right whatever the progress.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The switch drawn in the permission guide animation; progress moves the thumb from off to on. */
public class ToggleView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    public boolean animating;
    public boolean checked;
    public float animationProgress;

    public ToggleView(Context context) {
        super(context);
        trackPaint.setColor(0xFFB0B0B0);
        thumbPaint.setColor(0xFF868686);
    }

    public void setProgress(float progress) {
        animationProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2f;
        // The track spans y from h/4 to 3h/4. Its corner radius is r/2 = h/4, half the track
        // height, so both ends are fully round.
        track.set(0, h / 4f, w, h * 3f / 4f);
        canvas.drawRoundRect(track, r / 2f, r / 2f, trackPaint);
        float progress = checked ? 1f : animationProgress;
        // The thumb center runs from r to w - r. For example, w 100 and h 40 give r 20, and
        // progress 0.5 puts the center at 20 + 60 × 0.5 = 50.
        canvas.drawCircle(r + (w - 2 * r) * progress, r, r, thumbPaint);
    }
}
