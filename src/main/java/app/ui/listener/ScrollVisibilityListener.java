/*
 * Shows the given view once the list has scrolled at least 20 dp from its top and hides it
 * otherwise, checking again on every scroll event.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.MathUtils;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final View view;

    public ScrollVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        final var offset = rv.computeVerticalScrollOffset();
        // For example, if this yields 60 px, offsets 0 to 59 hide the view and 60 or more show it.
        final var thresholdPixels = MathUtils.dpToPx(20f);
        final var v = view;

        if (offset >= thresholdPixels) {
            v.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            v.setVisibility(View.GONE);
        }
    }
}
