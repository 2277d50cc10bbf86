/*
 * Handles one screenshot's check box. The presenter comes from the activity that owns the holder's
 * item view, and the image's selection is set to the opposite of its current state.
 */
package recyclebinui;

import android.view.View;

import java.util.Collections;

import contract.RecycleBinPresenterInterface;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import recyclebin.RecycledImage;

/** Toggles one screenshot's selection in the recycle bin. */
public final class ImageCheckClickListener implements View.OnClickListener {
    public final ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder holder;
    public final RecycledImage image;
    public final int code;

    public ImageCheckClickListener(ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder holder, RecycledImage image, int code) {
        this.holder = holder;
        this.image = image;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        RecycleBinPresenterInterface presenter = ((ScreenshotRecycleBinActivity) holder.itemView.getContext()).appStateHolder.getPresenter();
        // The image is wrapped in a one-item list so that the same setSelected call serves both
        // single items and whole groups.
        presenter.setSelected(Collections.singletonList(image), !presenter.isSelected(image));
    }
}
