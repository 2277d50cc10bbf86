/*
 * Flattens a list of groups into adapter positions: each group takes one header row and then one
 * row per item. Positions are recomputed from the group sizes on every call, not cached.
 * Subclasses supply the items, the header text and the item binding, and the same geometry feeds
 * the sticky header decoration. show only replaces the groups, so the caller must notify the
 * adapter.
 */
package permissionadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecorator;

/**
 * Base of the permission manager's grouped lists: each group is a header row followed by its
 * items, all shown; the header of the group at the top sticks above the list.
 */
public abstract class GroupRows<G> extends RecyclerView.Adapter<GroupRows.RowHolder> implements StickyHeaderDecorator.Source {
    /**
     * Holds the groups last passed to show; item lists are read live through itemsOf.
     */
    public final List<G> shownGroups = new ArrayList<>();

    public abstract List<?> itemsOf(G group);

    public abstract String headerOf(G group);

    public abstract void bindItem(RowHolder holder, Object item);

    public final void show(List<? extends G> groups) {
        shownGroups.clear();
        if (groups != null) {
            shownGroups.addAll(groups);
        }
    }

    /**
     * A group's header position is the sum, over earlier groups, of their item count plus one.
     * E.g. sizes 3 and 2 put the headers at 0 and 4, and headerPosition(2) = 7 is the row count.
     * Each call costs O(groupIndex).
     */
    private int headerPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += itemsOf(shownGroups.get(i)).size() + 1;
        }
        return position;
    }

    @Override
    public final StickyHeaderAdapter<?> getStickyHeaderAdapter() {
        return new StickyHeaderAdapter<>(shownGroups, new StickyHeaderAdapter.HeaderBinder<G>() {
            @Override
            public int getHeaderPosition(int groupIndex) {
                return headerPosition(groupIndex);
            }

            @Override
            public String getHeaderText(G group) {
                return headerOf(group);
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The total row count is the header position one past the last group.
        return shownGroups.isEmpty() ? 0 : headerPosition(shownGroups.size());
    }

    @Override
    public final int getItemViewType(int position) {
        // A position is a header when it equals some group's start; with sizes 3 and 2, positions
        // 0 and 4 get type 0 and all others type 1.
        for (int i = 0; i < shownGroups.size(); i++) {
            if (headerPosition(i) == position) {
                return 0;
            }
        }
        return 1;
    }

    @NonNull
    @Override
    public final RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.list_item_permission_header : R.layout.list_item_permission_row;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // Walks back from the last group to the one whose header is at or before the position;
        // e.g. with sizes 3 and 2, position 5 gives group 1 (header at 4) and index 0.
        int group = shownGroups.size() - 1;
        while (headerPosition(group) > position) {
            group--;
        }
        int index = position - headerPosition(group) - 1;
        // Index -1 means the position is the group's header itself.
        if (index < 0) {
            holder.title.setText(headerOf(shownGroups.get(group)));
        } else {
            bindItem(holder, itemsOf(shownGroups.get(group)).get(index));
        }
    }

    /**
     * A single holder type serves headers, group item rows and AppListAdapter's rows; any of the
     * three views is null when the inflated layout has no view with that id.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView icon;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.tv_desc);
            icon = view.findViewById(R.id.iv_icon);
        }
    }
}
