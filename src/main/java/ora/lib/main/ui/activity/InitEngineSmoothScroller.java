package ora.lib.main.ui.activity;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroller with a custom speed per pixel.
 */
public final class InitEngineSmoothScroller extends LinearSmoothScroller {

    @Override
    public final void c(View targetView, RecyclerView.SmoothScroller.Action action) {
        PointF pointF = k;
        // Direction per axis: null or zero gives 0, otherwise the sign as ±1.
        int dx = f((pointF == null || pointF.x == 0.0f) ? 0 : (pointF.x > 0.0f ? 1 : -1), targetView);
        PointF pointF2 = k;
        int dy = g((pointF2 == null || pointF2.y == 0.0f) ? 0 : (pointF2.y > 0.0f ? 1 : -1), targetView);
        int time = calculateTimeForDeceleration((int) Math.sqrt((dx * dx) + (dy * dy)));
        // A zero duration leaves the action unchanged.
        if (time > 0) {
            action.b(-dx, -dy, i, time);
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // For example, at 160 dpi this gives 12.5 ms per pixel.
        return 2000.0f / metrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int time) {
        return calculateTimeForDeceleration(time);
    }

    public InitEngineSmoothScroller(Context context) {
        super(context);
    }
}
