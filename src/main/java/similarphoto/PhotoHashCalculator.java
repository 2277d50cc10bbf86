/*
 * Turns one photo file into the two numbers that similar-photo grouping needs. calculate reads the
 * file and decodes it at a reduced sample size. It then shrinks the result to a 9x8 grid for the
 * hash bits and to 64x64 for the Laplacian-variance clarity, and writes both into the PhotoFile.
 * distance counts the differing hash bits and reads a.length bytes, so both arrays need at least
 * that many.
 */
package similarphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.photo.similar.PhotoFile;

/**
 * Reads a photo once as a small thumbnail and derives a 64-bit difference hash (the image's
 * brightness gradients on a 9x8 grid) and a clarity score (the variance of its Laplacian).
 */
public final class PhotoHashCalculator {
    /**
     * Edge of the clarity bitmap, and the floor that the sampled decode keeps the shorter side at
     * or above.
     */
    private static final int THUMB_SIZE = 64;

    private PhotoHashCalculator() {
    }

    /** Fills data (the hash, 8 bytes) and clarity; false when the file cannot be decoded. */
    public static boolean calculate(PhotoFile photo) {
        Bitmap thumb = decodeThumbnail(photo.file);
        if (thumb == null) {
            return false;
        }
        // Nine columns give eight left/right neighbour pairs per row, so each of the 8 rows yields
        // exactly 8 bits.
        Bitmap grid = Bitmap.createScaledBitmap(thumb, 9, 8, true);
        byte[] hash = new byte[8];
        for (int y = 0; y < 8; y++) {
            int bits = 0;
            for (int x = 0; x < 8; x++) {
                // Shifting before setting puts the column-0 comparison in the high bit; e.g. if
                // only x=0 is brighter than x=1, bits ends as 0x80.
                bits <<= 1;
                if (luma(grid.getPixel(x, y)) > luma(grid.getPixel(x + 1, y))) {
                    bits |= 1;
                }
            }
            hash[y] = (byte) bits;
        }
        photo.data = hash;
        photo.clarity = clarity(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        return true;
    }

    public static int distance(byte[] a, byte[] b) {
        int d = 0;
        for (int i = 0; i < a.length; i++) {
            // XOR of bytes sign-extends to int, so the 0xFF mask keeps each byte's count at 8 or
            // fewer (e.g. 0x0F vs 0xF0 gives 8), for a total of 0 to 64.
            d += Integer.bitCount((a[i] ^ b[i]) & 0xFF);
        }
        return d;
    }

    private static Bitmap decodeThumbnail(File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // A bounds-only decode of bytes that are not an image leaves non-positive dimensions, so
        // the file is rejected before any pixels are allocated.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving again keeps the shorter side at least 64; e.g. 1000 px
        // gives 500, 250, 125, then 62 stops the loop, so sample is 8.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static int luma(int color) {
        // Integer brightness from 0 to 255 with the standard 0.299/0.587/0.114 weights.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static int clarity(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] gray = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                gray[y * w + x] = luma(bitmap.getPixel(x, y));
            }
        }
        double sum = 0;
        double sumSq = 0;
        int n = 0;
        // Border pixels lack four neighbours, so only inner pixels are sampled; a bitmap 2 px or
        // less wide or tall gives n 0 and clarity 0.
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // Four-neighbour Laplacian: flat areas give 0, and sharp edges give large
                // magnitudes.
                int lap = gray[i - 1] + gray[i + 1] + gray[i - w] + gray[i + w] - 4 * gray[i];
                sum += lap;
                sumSq += (double) lap * lap;
                n++;
            }
        }
        // Variance computed as mean of squares minus squared mean, then rounded; blurrier images
        // score lower.
        return n == 0 ? 0 : (int) Math.round(sumSq / n - (sum / n) * (sum / n));
    }
}
