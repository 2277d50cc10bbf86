/*
 * Keeps the group list together with a FlatPositionMapper, which translates RecyclerView's flat
 * row positions into group and child positions and holds one expanded flag per group. Item count
 * and view type are both answered by the mapper. setGroupExpanded flips a flag and tells
 * RecyclerView that the group's child rows were inserted or removed just after its header. The
 * constructor builds every group collapsed.
 */
package expandable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import widget.expandable.ExpandableGroup;
import widget.expandable.FlatPositionMapper;

/** Adapter half of the expandable-list library: groups flattened to headers and children, groups start collapsed. */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<? extends ExpandableGroup> groups;
    public FlatPositionMapper positionIndex;
    public OnChildCheckListener childCheckListener;

    /** A child's check box was clicked; checked is its state before the click. */
    public interface OnChildCheckListener {
        void onChildCheckChanged(boolean checked, ExpandableGroup group, int childIndex);
    }

    public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
        setData(groups, true);
    }

    /** Replaces the groups; each starts expanded unless collapsed is set. */
    public final void setData(List groups, boolean collapsed) {
        // A null list becomes an empty one, so later get and indexOf calls never hit null. setData
        // sends no change notification itself.
        this.groups = groups != null ? groups : new ArrayList<>();
        this.positionIndex = new FlatPositionMapper(this.groups, !collapsed);
    }

    public final void refreshSelection() {
        // Rebinds every row without structural change, which suits refreshing check states.
        notifyItemRangeChanged(0, getItemCount());
    }

    public final ExpandableGroup getGroup(int flatPosition) {
        return groups.get(positionIndex.getExpandablePosition(flatPosition).groupPos);
    }

    public final boolean isGroupExpanded(ExpandableGroup group) {
        // indexOf compares with equals; a group not in the list gives -1, and this array lookup
        // rejects it.
        return positionIndex.expandedFlags[groups.indexOf(group)];
    }

    public final boolean isGroupExpanded(int groupPosition) {
        return positionIndex.expandedFlags[groupPosition];
    }

    public final void setGroupExpanded(ExpandableGroup group, boolean expanded) {
        int index = groups.indexOf(group);
        // Does nothing for a group not in the list, or when the state would not change, so no row
        // count is notified twice.
        if (index < 0 || positionIndex.expandedFlags[index] == expanded) {
            return;
        }
        // The header's flat position is read before the flag changes. For example, a header at
        // flat 4 with 3 children inserts or removes rows 5 to 7.
        int flat = positionIndex.getFlatPositionForGroupIndex(index);
        positionIndex.expandedFlags[index] = expanded;
        int count = group.items.size();
        if (expanded) {
            notifyItemRangeInserted(flat + 1, count);
        } else {
            notifyItemRangeRemoved(flat + 1, count);
        }
    }

    @Override
    public int getItemCount() {
        return positionIndex.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return positionIndex.getExpandablePosition(position).type;
    }
}
