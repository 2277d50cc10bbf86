package expandableholder;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import expandable.ExpandableAdapter;
import widget.expandable.ExpandableListPosition;

/** A child row of an expandable list; a checkable child toggles on a click and reports its former state to the adapter. */
public class ChildHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ExpandableAdapter adapter;

    public ChildHolderBase(View itemView) {
        super(itemView);
    }

    public Checkable getCheckable() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (adapter.childCheckListener != null && getCheckable() != null) {
            ExpandableListPosition position = adapter.positionIndex.getExpandablePosition(getBindingAdapterPosition());
            boolean wasChecked = getCheckable().isChecked();
            getCheckable().toggle();
            adapter.childCheckListener.onChildCheckChanged(wasChecked, adapter.groups.get(position.groupPos), position.childPos);
        }
    }
}
