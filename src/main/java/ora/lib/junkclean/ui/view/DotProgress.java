/*
 * Draws a progress ring: an arc from twelve o'clock sweeping clockwise by 3.6 degrees per percent
 * of currentProgress, with a filled dot of the same color at the arc's end. Ring inset and dot
 * size derive from the 6 dp stroke width, and each draw stores the dot's centre in dotCenter.
 */
package ora.lib.junkclean.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The cleaning progress ring: an arc of currentProgress percent with a dot at its head. */
public class DotProgress extends View {
    public interface Listener {
    }

    public ValueAnimator animator;
    public ValueAnimator progressAnimator;
    public boolean animationFinished;
    public boolean finished;
    public int currentProgress;
    public Listener listener;
    public float dotRadius;
    public int dotColor = 0xFFFFFFFF;
    public final Point dotCenter = new Point();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the smaller side, inset by two stroke widths. For example, a 600 px view
        // at density 2 has a 12 px stroke, so the radius is 300 - 24 = 276.
        float radius = size / 2f - paint.getStrokeWidth() * 2;
        // 1.5 stroke widths, which is 18 px at a 12 px stroke.
        dotRadius = paint.getStrokeWidth() * 1.5f;
        ring.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.STROKE);
        // 50 percent gives 180 degrees, and -90 starts the arc at the top.
        float sweep = 3.6f * currentProgress;
        canvas.drawArc(ring, -90f, sweep, false, paint);
        // The dot sits at the arc's end. At 25 percent the sweep is 90, so the angle is 0 radians
        // and the dot lands at the ring's right edge.
        double angle = Math.toRadians(sweep - 90f);
        dotCenter.set((int) (ring.centerX() + radius * Math.cos(angle)), (int) (ring.centerY() + radius * Math.sin(angle)));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(dotCenter.x, dotCenter.y, dotRadius, paint);
    }
}
