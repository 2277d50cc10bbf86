/*
 * Builds one compress preview: it decodes the photo downscaled, encodes it in memory, estimates
 * the compressed file size, and posts the bitmap and the estimate to the view through the
 * presenter's handler. It stops early when the view is gone or the file can't be decoded.
 */
package pu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import mu.PreviewView;
import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import photos.Photo;

/** Encodes a photo in memory at the chosen quality (100 when not compressing), as JPEG or PNG like the compress step, and shows the result. */
public final class PreviewTask implements Runnable {
    public static final int MAX_SIDE = 1440;
    public final PhotoCompressPreviewPresenter presenter;
    public final Photo photo;
    public final int position;
    public final boolean isCompress;

    public PreviewTask(PhotoCompressPreviewPresenter presenter, Photo photo, int position, boolean isCompress) {
        this.presenter = presenter;
        this.photo = photo;
        this.position = position;
        this.isCompress = isCompress;
    }

    @Override
    public void run() {
        PreviewView view = presenter.view;
        if (view == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits MAX_SIDE: a 4000x3000 photo stops at
        // 4 (1000 px). If the bounds decode failed, the sides are -1 and the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(photo.path, options);
        if (source == null) {
            return;
        }
        // Encoded as the compress step does: PNG keeps transparency, opaque images become JPEG.
        Bitmap.CompressFormat format = source.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(format, isCompress ? view.getCompressQuality() : 100, out);
        byte[] bytes = out.toByteArray();
        Bitmap after = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Scales the file size by this encoding's share of a quality-100 encoding: a
        // 2,000,000-byte photo with 300,000 against 1,200,000 encoded bytes gives 500,000. The max
        // avoids dividing by zero.
        long estimated = photo.size * bytes.length / Math.max(1, encodedSize(source, format));
        presenter.handler.post(() -> {
            // The view is checked again because it may have gone while the task ran.
            if (presenter.view != null) {
                presenter.view.showCompressed(position, after, estimated);
            }
        });
    }

    private static long encodedSize(Bitmap source, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(format, 100, out);
        return out.size();
    }
}
