/*
 * Handles a tap on the album list's "recently" row. It reaches the album dialog through the
 * holder's adapter, asks the photo-select fragment that hosts that dialog to show every photo, and
 * then dismisses the dialog. Nothing happens when the adapter has no listener.
 */
package actions;

import android.view.View;

import app.gallery.adapter.AlbumAdapter;
import compress.AlbumDialogListener;
import compress.PhotoSelectFragment;

/** Case 12: the "recently" row of the album list shows every photo again. */
public final class HolderClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumViewHolder holder;
    public final int code;

    public HolderClickListener(AlbumAdapter.AlbumViewHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        AlbumAdapter.Listener listener = holder.adapter.listener;
        if (listener == null) {
            return;
        }
        // The adapter's listener must be an AlbumDialogListener, or this cast throws
        // ClassCastException.
        PhotoSelectFragment.AlbumDialog owner = ((AlbumDialogListener) listener).owner;
        PhotoSelectFragment fragment = (PhotoSelectFragment) owner.getParentFragment();
        if (fragment != null) {
            fragment.showAllPhotos();
        }
        // The dialog is dismissed even when it has no parent fragment to refresh.
        owner.dismiss();
    }
}
