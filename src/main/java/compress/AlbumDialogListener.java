package compress;

import app.gallery.adapter.AlbumAdapter;

/** The album list's listener: the album dialog it belongs to. */
public final class AlbumDialogListener implements AlbumAdapter.Listener {
    public final PhotoSelectFragment.AlbumDialog owner;

    public AlbumDialogListener(PhotoSelectFragment.AlbumDialog owner) {
        this.owner = owner;
    }
}
