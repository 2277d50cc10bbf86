/*
 * Works like an expandable group list, but with an optional header row in front. When header is
 * non-null it takes position 0, and every other position is shifted down by one before the group
 * walk. Types are 1 for the header, 2 for a group, 3 for a first child and 4 for a later child,
 * folded into three view types. Group and child counts are cached on setItems; the header is read
 * live.
 */
package app.widget.recycler;

import android.view.ViewGroup;

import androidx.activity.d0_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SectionedRecyclerAdapter<H, HVH extends RecyclerView.ViewHolder, G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * Setting or clearing this adds or removes row 0 at once, because hasHeader reads the field on
     * every call.
     */
    public H header;

    public final List<G> items;

    /**
     * Counts group and child rows only; getItemCount adds one for the header.
     */
    public int itemCount;

    public SectionedRecyclerAdapter(ArrayList arrayList) {
        List list = arrayList == null ? new ArrayList() : arrayList;

        // A null argument becomes an empty list; otherwise the caller's own list is kept and later
        // cleared and refilled by setItems.
        this.items = list;
        int itemCount = 0;
        Iterator<G> it = this.items.iterator();
        while (it.hasNext()) {
            // getChildCount runs from the superclass constructor, before subclass fields are
            // assigned, so it may use only the group passed in.
            itemCount += getChildCount(it.next()) + 1;
        }

        this.itemCount = itemCount;
    }

    public abstract int getChildCount(G item);

    public abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int groupIndex);

    public abstract void onBindHeaderViewHolder(HVH holder, H header);

    public abstract CVH onCreateChildViewHolder(ViewGroup viewGroup);

    public abstract GVH onCreateGroupViewHolder(ViewGroup viewGroup);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup viewGroup);

    // Maps a position without the header to its group and child index; childIndex is -1 for a group row.
    public final SectionPosition getSection(int position) {
        SectionPosition sectionPosition = new SectionPosition();
        sectionPosition.childIndex = -1;
        int flatIndex = 0;
        for (G item : items) {
            if (position == flatIndex) {
                sectionPosition.childIndex = -1;
                return sectionPosition;
            }

            flatIndex++;
            sectionPosition.childIndex = position - flatIndex;
            int childCount = getChildCount(item);
            if (sectionPosition.childIndex < childCount) {
                return sectionPosition;
            }

            flatIndex += childCount;
            sectionPosition.groupIndex++;
        }
        return sectionPosition;
    }

    public final int getItemType(int position) {
        if (position < (hasHeader() ? 1 : 0)) {
            return 1;
        }

        // Example with a header and child counts 1 and 2: positions 0 to 5 give types 1, 2, 3, 2,
        // 3 and 4. Position 5 becomes index 4, passes group 0 at flatIndex 2, then falls before
        // flatIndex 5 inside group 1.
        int index = position - (hasHeader() ? 1 : 0);
        int flatIndex = 0;
        for (G item : items) {
            if (index == flatIndex) {
                return 2;
            }

            // A group with no children fails this check and the next one, so the position after it
            // lands on the next group's row.
            if (index == ++flatIndex && getChildCount(item) > 0) {
                return 3;
            }

            flatIndex += getChildCount(item);
            if (index < flatIndex) {
                return 4;
            }
        }
        throw new IllegalStateException(d0_2.c("Could not find item type for item position ", position));
    }

    @Override
    public final int getItemCount() {
        return this.itemCount + (hasHeader() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        int itemType = getItemType(position);
        if (itemType == 1) {
            return 1;
        }
        if (itemType == 2) {
            return 2;
        }
        return 3;
    }

    public final boolean hasHeader() {
        return this.header != null;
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

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < (hasHeader() ? 1 : 0)) {
            onBindHeaderViewHolder((HVH) holder, this.header);
            return;
        }

        // getSection sees the index without the header. With child counts 1 and 2, position 5
        // becomes 4, passes group 0 and yields group 1, child 1.
        SectionPosition sectionPosition = getSection(position - (hasHeader() ? 1 : 0));
        int childIndex = sectionPosition.childIndex;
        if (childIndex == -1) {
            onBindGroupViewHolder((GVH) holder, sectionPosition.groupIndex);
            return;
        }

        onBindChildViewHolder((CVH) holder, sectionPosition.groupIndex, childIndex);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return onCreateHeaderViewHolder(viewGroup);
        }
        if (viewType == 2) {
            return onCreateGroupViewHolder(viewGroup);
        }
        return onCreateChildViewHolder(viewGroup);
    }

    public static final class SectionPosition {
        public int groupIndex;
        public int childIndex;
    }
}
