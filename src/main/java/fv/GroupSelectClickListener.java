/*
 * Forwards a month group's tap to the screenshot screen's presenter, which selects or clears every
 * image of that group according to the select flag fixed at construction.
 */
package fv;

import android.view.View;

import dv.ScreenshotGroup;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;

/** Selects (or deselects) every screenshot of a month group. */
public final class GroupSelectClickListener implements View.OnClickListener {
    public final ScreenshotMainActivity.ScreenshotAdapter.GroupViewHolder holder;
    public final ScreenshotGroup group;
    public final boolean select;

    public GroupSelectClickListener(ScreenshotMainActivity.ScreenshotAdapter.GroupViewHolder holder, ScreenshotGroup group, boolean select) {
        this.holder = holder;
        this.group = group;
        this.select = select;
    }

    /**
     * The holder's item view context is cast to ScreenshotMainActivity, so the holder must be
     * attached inside that screen.
     */
    @Override
    public void onClick(View v) {
        ((ScreenshotMainActivity) holder.itemView.getContext()).presenterHolder.getPresenter().setSelected(group.images, select);
    }
}
