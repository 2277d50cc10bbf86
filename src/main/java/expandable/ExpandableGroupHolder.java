/*
 * A group header row whose whole view is clickable, with each click handed to a
 * TaggedClickListener tagged 3. adapter, recyclerView and expandListener are filled in by
 * ExpandableRecyclerAdapter when the holder is created. onExpanded and onCollapsed are empty hooks
 * for subclasses.
 */
package expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TaggedClickListener;

/** A group header row: a click toggles its group (TaggedClickListener case 3). */
public class ExpandableGroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ExpandableAdapter adapter;
    public RecyclerView recyclerView;
    public ExpandListener expandListener;

    public interface ExpandListener {
        void expand();

        void collapse();
    }

    public ExpandableGroupHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new TaggedClickListener(this, 3).onClick(v);
    }

    public final int getItemPosition() {
        // This is the position in the adapter that bound the holder, and RecyclerView.NO_POSITION
        // while it is not bound.
        return getBindingAdapterPosition();
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }
}
