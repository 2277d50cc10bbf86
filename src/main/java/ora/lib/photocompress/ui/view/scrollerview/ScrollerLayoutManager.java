/*
 * Lays items out in a horizontal row and, each time scrolling comes to rest, tells the listener
 * which adapter position is nearest the middle. Only children that are laid out are compared.
 * Nothing is reported while there is no listener or no child.
 */
package ora.lib.photocompress.ui.view.scrollerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal strip that reports the item nearest its centre once scrolling stops. */
public class ScrollerLayoutManager extends LinearLayoutManager {
    public OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public ScrollerLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The child-count check guarantees that nearest is non-null when getPosition is called
        // below.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null || getChildCount() == 0) {
            return;
        }
        float center = getWidth() / 2.0f;
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares horizontal centres: with width 1000 (centre 500), children centred at 300
            // and 620 are 200 and 120 away, so the second wins; on a tie the earlier child is
            // kept.
            if (nearest == null || Math.abs(center - (child.getLeft() + child.getRight()) / 2.0f) < Math.abs(center - (nearest.getLeft() + nearest.getRight()) / 2.0f)) {
                nearest = child;
            }
        }
        listener.onItemSelected(getPosition(nearest));
    }
}
