/*
 * Draws a stroked rectangle outline whose length is the clamped progress times the perimeter. The
 * line starts at the top-left corner and runs clockwise along the top, right, bottom and left
 * edges. Callers set progress and then call refreshProgress to redraw.
 */
package ora.lib.videocompress.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A frame drawn around a thumbnail, filled clockwise to {@link #progress} (0..1). */
public final class ProgressFrameView extends View {
    public static final int DEFAULT_VALUE = 0;
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, converted to pixels with the display density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public final void refreshProgress() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Example: a 100×50 view at progress 0.5 gives a length of 150, so the top edge is full
        // (100), the right edge gets 50, and the bottom and left get 0.
        float length = (2 * (w + h)) * Math.max(0F, Math.min(1F, progress));
        float top = Math.min(length, w);
        canvas.drawLine(0, 0, top, 0, paint);
        // Each edge takes whatever length the earlier edges left, clamped between zero and its own
        // length.
        float right = Math.min(Math.max(length - w, 0), h);
        canvas.drawLine(w, 0, w, right, paint);
        float bottom = Math.min(Math.max(length - w - h, 0), w);
        canvas.drawLine(w, h, w - bottom, h, paint);
        float left = Math.min(Math.max(length - 2 * w - h, 0), h);
        canvas.drawLine(0, h, 0, h - left, paint);
    }
}
