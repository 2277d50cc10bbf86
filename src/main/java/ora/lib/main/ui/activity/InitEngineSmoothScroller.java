/*
 * Slows and eases the init list's programmatic scrolls to about 2000 ms per inch, against
 * LinearSmoothScroller's default 25.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class InitEngineSmoothScroller extends LinearSmoothScroller {

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        PointF pointF = mTargetVector;
        // The sign of the target vector picks the snap: positive snaps to the end (1), negative to
        // the start (-1), and zero to any.
        int dx = calculateDxToMakeVisible(targetView, (pointF == null || pointF.x == 0.0f) ? 0 : (pointF.x > 0.0f ? 1 : -1));
        PointF pointF2 = mTargetVector;
        int dy = calculateDyToMakeVisible(targetView, (pointF2 == null || pointF2.y == 0.0f) ? 0 : (pointF2.y > 0.0f ? 1 : -1));
        // Decelerates over the straight-line distance, so dx 30 and dy 40 give 50 px.
        int time = calculateTimeForDeceleration((int) Math.sqrt((dx * dx) + (dy * dy)));
        if (time > 0) {
            action.update(-dx, -dy, time, mDecelerateInterpolator);
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // At 440 dpi this is about 4.5 ms per pixel.
        return 2000.0f / metrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int time) {
        return super.calculateTimeForScrolling(time);
    }

    public InitEngineSmoothScroller(Context context) {
        super(context);
    }
}
