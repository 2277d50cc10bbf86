/*
 * Flattens a list of groups, each followed by its children, into one RecyclerView row sequence.
 * The row count is cached from getChildCount whenever the list is set. Each bind or type lookup
 * walks the groups from the start to turn a row position into a group and child index, so its cost
 * grows with the number of groups. Subclasses supply child counts and create and bind the two
 * holder kinds.
 */
package app.widget.recycler;

import android.view.ViewGroup;

import androidx.activity.d0_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public final List<G> items;

    /**
     * One row per group plus its children, so child counts 2 and 0 give 4. It is set only in the
     * constructor and setItems, so a later change to a group's children is not reflected until
     * setItems runs.
     */
    public int itemCount;

    public ExpandableRecyclerAdapter(ArrayList arrayList) {
        // A null argument becomes an empty list; otherwise the caller's own list is kept, so later
        // setItems calls clear and refill it.
        List list = arrayList == null ? new ArrayList() : arrayList;

        this.items = list;
        int itemCount = 0;
        Iterator<G> it = this.items.iterator();
        while (it.hasNext()) {
            // getChildCount runs here, inside the superclass constructor, before any subclass
            // field is assigned, so it may use only the group passed in.
            itemCount += getChildCount(it.next()) + 1;
        }
        this.itemCount = itemCount;
    }

    public final G getItem(int index) {
        if (index < 0 || index >= this.items.size()) {
            return null;
        }
        return this.items.get(index);
    }

    public abstract int getChildCount(G item);

    // Maps a flat adapter position to its group and child index; childIndex is -1 for a group row.
    public final ItemPosition getFlatPosition(int position) {
        ItemPosition itemPosition = new ItemPosition();
        itemPosition.childIndex = -1;
        int flatIndex = 0;
        for (G item : items) {
            if (position == flatIndex) {
                itemPosition.childIndex = -1;
                return itemPosition;
            }

            flatIndex++;
            itemPosition.childIndex = position - flatIndex;
            int childCount = getChildCount(item);
            // Example with child counts 2 and 0: position 2 gives flatIndex 1 and childIndex 1,
            // which is below 2, so it is group 0, child 1. Position 3 passes group 0 and matches
            // group 1's row.
            if (itemPosition.childIndex < childCount) {
                return itemPosition;
            }

            flatIndex += childCount;
            itemPosition.groupIndex++;
        }
        // A position past the last row returns a groupIndex equal to the group count.
        return itemPosition;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int itemType = getItemType(position);
        // Types 2 and 3 both map to view type 2, so all children share one holder kind.
        if (itemType == 1) {
            return 1;
        }
        return 2;
    }

    public final int getItemType(int position) {
        int flatIndex = 0;
        for (G item : items) {
            if (position == flatIndex) {
                return 1;
            }

            // Type 2 is the first child and 3 a later one. With one group of two children,
            // positions 0, 1 and 2 give 1, 2 and 3, and position 3 throws.
            if (position == ++flatIndex && getChildCount(item) > 0) {
                return 2;
            }

            flatIndex += getChildCount(item);
            if (position < flatIndex) {
                return 3;
            }
        }
        throw new IllegalStateException(d0_2.c("Could not find item type for item position ", position));
    }

    public final void setItems(List<G> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        Iterator<G> it = items.iterator();
        int itemCount = 0;
        while (it.hasNext()) {
            itemCount += getChildCount(it.next()) + 1;
        }
        this.itemCount = itemCount;
    }

    public abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex, int position);

    public abstract void onBindGroupViewHolder(GVH holder, int groupIndex, int position);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemPosition itemPosition = getFlatPosition(position);
        int childIndex = itemPosition.childIndex;
        if (childIndex == -1) {
            onBindGroupViewHolder((GVH) holder, itemPosition.groupIndex, position);
        } else {
            onBindChildViewHolder((CVH) holder, itemPosition.groupIndex, childIndex, position);
        }
    }

    public abstract CVH onCreateChildViewHolder(ViewGroup viewGroup);

    public abstract GVH onCreateGroupViewHolder(ViewGroup viewGroup);

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return onCreateGroupViewHolder(viewGroup);
        }
        return onCreateChildViewHolder(viewGroup);
    }

    public static final class ItemPosition {
        public int groupIndex;
        public int childIndex;
    }
}
