/*
 * Handles a group header's check box: it asks the activity's presenter whether each screenshot is
 * selected, then flips the whole group in one setSelected call.
 */
package recyclebinui;

import android.view.View;

import contract.RecycleBinPresenterInterface;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import recyclebin.RecycledImage;
import widget.expandable.ExpandableGroup;

/** Selects all screenshots of a group, or none when all are selected. */
public final class GroupCheckClickListener implements View.OnClickListener {
    public final ScreenshotRecycleBinActivity.RecycleBinAdapter.GroupViewHolder holder;
    public final ExpandableGroup<RecycledImage> group;

    public GroupCheckClickListener(ScreenshotRecycleBinActivity.RecycleBinAdapter.GroupViewHolder holder, ExpandableGroup<RecycledImage> group) {
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        RecycleBinPresenterInterface presenter = ((ScreenshotRecycleBinActivity) holder.itemView.getContext()).appStateHolder.getPresenter();
        boolean allSelected = true;
        for (RecycledImage image : group.items) {
            // The flag stays true only if every item is selected; for an empty group it stays
            // true, so setSelected gets an empty list and false.
            allSelected &= presenter.isSelected(image);
        }
        presenter.setSelected(group.items, !allSelected);
    }
}
