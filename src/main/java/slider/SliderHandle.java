/*
 * A View that draws one white anti-aliased circle with a radius of a quarter of its height,
 * centred vertically at centerX. Each size change recentres it horizontally, and a caller that
 * sets centerX directly needs invalidate() to see the move.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The round handle under the before/after divider, drawn at centerX. */
public class SliderHandle extends View {
    public float centerX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SliderHandle(Context context) {
        super(context);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, getHeight() / 2.0f, getHeight() / 4.0f, paint);
    }
}
