package pu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import mu.PreviewView;
import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import photos.Photo;

/** Encodes a photo in memory at the chosen JPEG quality (100 when not compressing) and shows the result. */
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
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(photo.path, options);
        if (source == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, isCompress ? view.getCompressQuality() : 100, out);
        byte[] bytes = out.toByteArray();
        Bitmap after = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        long estimated = photo.size * bytes.length / Math.max(1, encodedSize(source));
        presenter.handler.post(() -> {
            if (presenter.view != null) {
                presenter.view.showCompressed(position, after, estimated);
            }
        });
    }

    private static long encodedSize(Bitmap source) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }
}
