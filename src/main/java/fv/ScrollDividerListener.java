package fv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Shows the title bar divider once the list is scrolled away from its top. */
public final class ScrollDividerListener extends RecyclerView.OnScrollListener {
    public final View divider;

    public ScrollDividerListener(View divider) {
        this.divider = divider;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }
}
