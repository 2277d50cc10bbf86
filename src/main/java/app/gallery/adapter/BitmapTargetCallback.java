/*
 * Load listener that forwards a loaded bitmap, with the photo it belongs to, onto its
 * BeforeAfterPresenter's main-thread handler.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import photos.Photo;

import request.LoadCallback;

public final class BitmapTargetCallback implements LoadCallback<Bitmap> {
    public final Photo item;
    public final BeforeAfterPresenter owner;

    public BitmapTargetCallback(BeforeAfterPresenter beforeAfterPresenter, Photo item) {
        this.owner = beforeAfterPresenter;
        this.item = item;
    }

    @Override // request.LoadCallback
    public final void onLoaded(Object obj) {

        Bitmap bitmap = (Bitmap) obj;
        // The cast assumes the load was a bitmap request; the post moves further handling to the
        // main thread.
        this.owner.handler.post(new androidx.emoji2.text.g_2(this, item, bitmap, 6));
    }

    @Override // request.LoadCallback
    public final void onFailed(@Nullable GlideException loadError) {

    }
}
