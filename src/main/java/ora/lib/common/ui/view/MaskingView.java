/*
 * Draws one filled circle from public fields that callers set directly. Setting a field does not
 * redraw the view, so callers must invalidate after changing one.
 */
package ora.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/** A circle grown from maskCenter (starting at maskRadius) over the view as maskProgress goes 0 to 1. */
public class MaskingView extends View {
    public static final int DEFAULT_VALUE = 0;
    public Point maskCenter;
    public float maskRadius;
    public int maskColor;
    public float maskProgress;
    public int maskAlpha = 255;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskingView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a center is given.
        if (maskCenter == null) {
            return;
        }
        // The view's diagonal is the largest radius drawn, which covers the whole view from any
        // center inside it.
        float full = (float) Math.hypot(getWidth(), getHeight());
        paint.setColor(maskColor);
        paint.setAlpha(maskAlpha);
        // Example: in a 300×400 view the diagonal is 500. With radius 20 and progress 0.5, the
        // circle is drawn at 20 + 480×0.5 = 260.
        canvas.drawCircle(maskCenter.x, maskCenter.y, maskRadius + (full - maskRadius) * maskProgress, paint);
    }
}
