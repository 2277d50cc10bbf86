/*
 * Holds one image file with the scores and metadata a similar-photo search attaches to it. Files
 * sort by their timestamp field, oldest first.
 */
package app.photo.similar;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import commonutil.Formatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PhotoFile implements Comparable {
    /**
     * -1 means clarity is not yet rated; PhotoGroup.getBestPhoto returns null while any member
     * still holds it.
     */
    public int clarity = -1;
    public int distance;
    public byte[] data;
    public final File file;
    public int flags = 0;
    public int groupId = 0;
    public Bitmap bitmap;
    public long size;
    public long timestamp = 0;

    public PhotoFile(File file) {
        this.file = file;
    }

    public final String describe() {
        SimpleDateFormat s = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
        // Debug text; the date line reads "null" when no positive timestamp was set.
        return "Dist: " + distance +
                "\nClarify: " + clarity +
                "\nSize: " + Formatter.formatSize(1, size) +
                "\nDateTime: " + (timestamp > 0 ? s.format(new Date(timestamp)) : "null");
    }

    @Override
    public final int compareTo(@NonNull Object o) {
        PhotoFile other = (PhotoFile) o;
        long j = this.timestamp;
        long j2 = other.timestamp;
        // Older timestamps sort first, e.g. 5 against 9 gives -1, 9 against 5 gives 1, equal
        // values give 0.
        return j - j2 > 0 ? 1 : (j == j2 ? 0 : -1);
    }
}
