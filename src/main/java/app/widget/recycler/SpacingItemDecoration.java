/*
 * Adds the same gap on the left, right and bottom of each item, and on top only for the item at
 * adapter position 0, so stacked items are split by one gap.
 */
package app.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so top stays 0 for every item except the first.
        super.getItemOffsets(rect, view, parent, state);

        int spacing = this.spacing;
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;

        if (parent.getChildAdapterPosition(view) == 0) {
            rect.top = spacing;
        }
    }
}
