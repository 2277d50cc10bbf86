package app.callbacks;

import app.gallery.adapter.ThumbnailAdapter;

/** The thumbnail strip's listener: its target is the photo compress preview. */
public final class CallbackHandler implements ThumbnailAdapter.Listener {
    public final Object target;

    public CallbackHandler(Object target) {
        this.target = target;
    }
}
