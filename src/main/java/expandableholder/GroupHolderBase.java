package expandableholder;

import android.view.View;

import expandable.ExpandableGroupHolder;

/** A group header row of an expandable list. */
public class GroupHolderBase extends ExpandableGroupHolder {
    public GroupHolderBase(View itemView) {
        super(itemView);
    }
}
