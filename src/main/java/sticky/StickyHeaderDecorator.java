/*
 * Mirrors a RecyclerView's current group header in a separate container. attach adds one padded
 * TextView, hides the container and hooks a scroll listener. Each scroll asks the adapter's
 * StickyHeaderAdapter which group holds the first visible position, then shows that group's text
 * or hides the container. Each attach call adds another TextView and another listener, so it
 * belongs once per decorator.
 */
package sticky;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps the header of the group at the top of the list shown in the container above the list. */
public class StickyHeaderDecorator<A extends RecyclerView.Adapter<?> & StickyHeaderDecorator.Source> {
    public interface Source {
        StickyHeaderAdapter<?> getStickyHeaderAdapter();
    }

    private final ViewGroup container;
    private final RecyclerView recyclerView;
    private final A adapter;

    public StickyHeaderDecorator(ViewGroup container, RecyclerView recyclerView, A adapter) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void attach() {
        TextView header = new TextView(container.getContext());
        // 12 dp horizontal and 6 dp vertical padding in pixels; e.g. density 3 gives 36 px and 18
        // px.
        int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding / 2, padding, padding / 2);
        container.addView(header);
        // Stays hidden until the first scroll event, since nothing updates it before then.
        container.setVisibility(ViewGroup.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                update(header);
            }
        });
    }

    private void update(TextView header) {
        StickyHeaderAdapter sticky = adapter.getStickyHeaderAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager reports a first visible position here; with no
        // StickyHeaderAdapter or another manager, the header keeps its last state.
        if (sticky == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        int group = sticky.getGroupIndex(first);
        // Position 0, position -1 (no visible item), or a position before the first group's header
        // hides the sticky copy.
        if (first <= 0 || group < 0) {
            container.setVisibility(ViewGroup.GONE);
            return;
        }
        header.setText(sticky.binder.getHeaderText(sticky.groups.get(group)));
        container.setVisibility(ViewGroup.VISIBLE);
    }
}
