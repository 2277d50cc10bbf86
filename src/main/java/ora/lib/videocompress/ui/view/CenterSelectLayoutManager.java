package ora.lib.videocompress.ui.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Horizontal thumbnail strip whose selected item is the one nearest the centre. */
public final class CenterSelectLayoutManager extends LinearLayoutManager {
    public int itemWidth;

    public CenterSelectLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getChildCount() > 0 && itemWidth != getChildAt(0).getWidth()) {
            itemWidth = getChildAt(0).getWidth();
            // The side room below depends on the item width: lay out again with it.
            detachAndScrapAttachedViews(recycler);
            super.onLayoutChildren(recycler, state);
        }
    }

    /** Room of half the strip less half an item on each side, so the first and last item can reach the centre. */
    @Override
    public int getPaddingLeft() {
        return Math.max(0, (getWidth() - itemWidth) / 2);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    public final int getCenterPosition() {
        int center = getWidth() / 2;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }
}
