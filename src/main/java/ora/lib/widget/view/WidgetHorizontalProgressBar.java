/*
 * Draws one drawable as a bar from the left edge, as wide as the progress share of the view.
 * setProgress clamps the progress, picks one of three drawables and requests a redraw. Nothing is
 * drawn before the first setProgress.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar of the storage widget preview: red from 90 %, orange from 70 %, else green. */
public class WidgetHorizontalProgressBar extends View {
    private int progress;
    private Drawable drawable;

    public WidgetHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent, Drawable red, Drawable orange, Drawable green) {
        progress = Math.max(0, Math.min(100, percent));
        // The colour is chosen from the unclamped percent, so 120 picks red and -5 picks green,
        // while the width uses the clamped value.
        drawable = percent >= 90 ? red : percent >= 70 ? orange : green;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            // The width uses integer math; e.g. 250 px at 37 gives 92 px (92.5 truncated).
            drawable.setBounds(0, 0, getWidth() * progress / 100, getHeight());
            drawable.draw(canvas);
        }
    }
}
