/*
 * Loads a photo as a full-size bitmap and hands it on through the main thread. loadImage first
 * reads only the image's bounds from its file, then asks Glide for a bitmap overridden to exactly
 * those pixel dimensions. Its load listener posts the result together with the photo through a
 * Handler bound to the main looper. The request is placed into a RequestFutureTarget rather than
 * into a view.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.impl.bw_2;
import com.bumptech.glide.RequestBuilder;


import app.glide.GlideRequestBuilder;
import app.glide.GlideRequests;

import java.io.File;

import com.bumptech.glide.load.engine.GlideException;

import logging.Logger2;

import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterLayout;

import photos.Photo;

import request.LoadCallback;
import com.bumptech.glide.request.RequestFutureTarget;

import tools.PhotoUtils;

public final class BeforeAfterPresenter {
    public final Context context;
    public final Handler handler;
    public Listener listener;

    public final BeforeAfterLayout layout;
    public final TextView beforeView;
    public final TextView afterView;

    public BeforeAfterPresenter(Context context, BeforeAfterLayout layout, TextView beforeView, TextView afterView) {
        this.context = context;
        // Main-looper handler, so the loaded bitmap is passed on from the UI thread whichever
        // thread the load listener runs on.
        this.handler = new Handler(Looper.getMainLooper());
        this.layout = layout;
        this.beforeView = beforeView;
        this.afterView = afterView;
    }

    public final void loadImage(Photo item) {

        String imageFileBefore = item.path;

        Logger2 logger = PhotoUtils.logger;

        // A path that is null or only whitespace has no file.
        File file = null;
        if (imageFileBefore != null) {
            int length = imageFileBefore.length();
            for (int index = 0; index < length; index++) {
                if (!Character.isWhitespace(imageFileBefore.charAt(index))) {
                    file = new File(imageFileBefore);
                    break;
                }
            }
        }

        int[] size;
        if (file == null) {
            // With no usable path the size stays 0 by 0.
            size = new int[]{0, 0};
        } else {
            size = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels, so a
            // large photo costs no bitmap memory here.
            options.inJustDecodeBounds = true;
            String imagePath = file.getAbsolutePath();
            BitmapFactory.decodeFile(imagePath, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }

        // The override uses the file's own width and height, so Glide doesn't scale the bitmap
        // down to a view size.
        RequestBuilder request = ((GlideRequestBuilder) GlideRequests.with(this.context).asBitmap().override(size[0], size[1]).load(item.path)).listener(new LoadCallback<Bitmap>() {
            @Override
            public final void onLoaded(Object obj) {

                Bitmap bitmap = (Bitmap) obj;
                // Posted instead of handled here so the work with the bitmap runs on the main
                // thread.
                handler.post(new bw_2(BeforeAfterPresenter.this, item, bitmap, 3));
            }

            @Override
            public final void onFailed(@Nullable GlideException loadError) {

            }

        });
        request.getClass();
        RequestFutureTarget future = new RequestFutureTarget<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.into(future);
    }

    public interface Listener {

    }
}
