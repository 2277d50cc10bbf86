/*
 * Creates and binds rows by view type: 2 is a group header and any other type is a child.
 * Subclasses supply the holder factories and binders through the abstract methods. Each group
 * holder receives an ExpandListener that finds its group from the holder's current position,
 * changes the expansion through setGroupExpanded, and then calls the holder's hook. Binding maps
 * the flat position through positionIndex to a group index and child index.
 */
package expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import expandableholder.ChildHolderBase;
import expandableholder.GroupHolderBase;
import widget.expandable.ExpandableGroup;
import widget.expandable.ExpandableListPosition;

/** Expandable list adapter: view type 2 is a group header, 1 a child. */
public abstract class ExpandableRecyclerAdapter extends ExpandableAdapter {

    public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    public abstract ChildHolderBase onCreateChildViewHolder(ViewGroup viewGroup, int viewType);

    public abstract GroupHolderBase onCreateGroupViewHolder(ViewGroup viewGroup);

    public abstract void onBindChildViewHolder(ChildHolderBase holder, int groupPosition, ExpandableGroup group, int childPosition);

    public abstract void onBindGroupViewHolder(GroupHolderBase holder, int groupPosition, ExpandableGroup group);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 2 is passed on as a child type, so a subclass may use several child
        // layouts.
        if (viewType != 2) {
            ChildHolderBase child = onCreateChildViewHolder(parent, viewType);
            child.adapter = this;
            return child;
        }
        GroupHolderBase holder = onCreateGroupViewHolder(parent);
        holder.adapter = this;
        // RecyclerView passes itself as the parent when it creates a holder, which is what makes
        // this cast hold.
        holder.recyclerView = (RecyclerView) parent;
        holder.expandListener = new ExpandableGroupHolder.ExpandListener() {
            @Override
            public void expand() {
                // The position is looked up when the listener fires, not when the holder is
                // created, because recycled holders move between groups. The expansion change
                // happens before the holder's hook runs.
                setGroupExpanded(getGroup(holder.getItemPosition()), true);
                holder.onExpanded();
            }

            @Override
            public void collapse() {
                setGroupExpanded(getGroup(holder.getItemPosition()), false);
                holder.onCollapsed();
            }
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The mapper's type decides the binder; childPos is used only for child rows.
        ExpandableListPosition listPosition = positionIndex.getExpandablePosition(position);
        ExpandableGroup group = groups.get(listPosition.groupPos);
        if (listPosition.type == 2) {
            onBindGroupViewHolder((GroupHolderBase) holder, listPosition.groupPos, group);
        } else {
            onBindChildViewHolder((ChildHolderBase) holder, listPosition.groupPos, group, listPosition.childPos);
        }
    }
}
