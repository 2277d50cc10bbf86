/*
 * Helpers for the photo compressor: read an image file's EXIF rotation, rotate a bitmap, write a
 * compressed bitmap to a file and report a file's size.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger2;

/** Bitmap helpers of the photo compressor. */
public final class BitmapUtils {
    public static final Logger2 LOG = Logger2.create(BitmapUtils.class);

    private BitmapUtils() {
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored or missing orientations give 0,
     * as does a file that cannot be read, which is logged.
     */
    public static int getRotationDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LOG.error(null, e);
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        // Filtering smooths the rotated pixels; for 90 or 270 degrees the result's width and
        // height are swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, for example at 0 degrees, so the source is
        // recycled only when a new bitmap came back; callers must use the returned bitmap
        // afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static boolean compressToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        // Compressing into memory first means no file is opened when compress fails.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!bitmap.compress(format, quality, bytes)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            // A write failure is logged and reported as false.
            LOG.error(null, e);
            return false;
        }
    }

    /**
     * File.length gives 0 for a file that does not exist.
     */
    public static long getFileSize(File file) {
        return file.length();
    }
}
