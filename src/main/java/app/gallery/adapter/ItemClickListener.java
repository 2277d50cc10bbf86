/*
 * Handles row clicks for two lists, chosen by type. Type 0 is an album row of AlbumAdapter:
 * through the adapter's listener it reaches the album dialog's parent PhotoSelectFragment, sets
 * the album title, swaps the photo adapter's items to that album's photos with selections cleared,
 * and dismisses the dialog. Any other type is a screenshot row, which opens a
 * ScreenshotViewerDialog for the clicked image in the adapter's activity.
 */
package app.gallery.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import compress.AlbumDialogListener;
import compress.PhotoSelectFragment;

import java.util.ArrayList;

import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;

import photos.Album;
import entity.ItemHolder;

import ora.calvovia.ui.ScreenshotViewerDialog;

import tools.PhotoUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    public ItemClickListener(RecyclerView.ViewHolder viewHolder, Object obj, int type) {
        this.type = type;
        this.holder = viewHolder;
        this.data = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.data;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (type) {
            case 0:
                AlbumAdapter.AlbumViewHolder albumViewHolder = (AlbumAdapter.AlbumViewHolder) viewHolder;
                Album album = (Album) obj;
                AlbumAdapter.Listener listener = albumViewHolder.adapter.listener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    // The listener must be an AlbumDialogListener, or the cast fails.
                    PhotoSelectFragment.AlbumDialog owner = ((AlbumDialogListener) listener).owner;
                    PhotoSelectFragment parentFragment = (PhotoSelectFragment) owner.getParentFragment();
                    // Without a parent fragment the method returns and the dialog stays open.
                    if (parentFragment != null) {
                        parentFragment.albumTitle.setText(album.name);
                        ItemHolder itemHolder = (ItemHolder) parentFragment.albumItems.get(album);
                        // An album with no entry in albumItems still gets its title shown, but the
                        // list is left as it was.
                        if (itemHolder != null) {
                            ArrayList arrayList = PhotoUtils.toArrayList(itemHolder.photos);
                            parentFragment.adapter.setItems(arrayList);
                            // Selections are cleared after the new items are set; clearSelections
                            // also refreshes the selection controls.
                            parentFragment.adapter.clearSelections();
                            parentFragment.adapter.notifyDataSetChanged();
                        }
                        owner.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                ScreenshotMainActivity.ScreenshotAdapter.ImageViewHolder imageViewHolder = (ScreenshotMainActivity.ScreenshotAdapter.ImageViewHolder) viewHolder;
                ScreenshotImage screenshotImage = (ScreenshotImage) obj;
                int holderType = ScreenshotMainActivity.ScreenshotAdapter.ImageViewHolder.TYPE;
                imageViewHolder.getClass();
                ScreenshotViewerDialog screenshotViewFragment = new ScreenshotViewerDialog();
                Bundle bundle = new Bundle();
                // Passed as a fragment argument under this key, which survives the dialog being
                // re-created.
                bundle.putSerializable("svf:current_item", screenshotImage);
                screenshotViewFragment.setArguments(bundle);
                screenshotViewFragment.showIn(imageViewHolder.adapter.activity, "ScreenshotViewFragment");
                return;
        }
    }
}
