/*
 * Orders recycled images by deletedTime descending by swapping the arguments; Long.compare avoids
 * subtraction overflow, and code plays no part.
 */
package sorting;

import java.util.Comparator;

import recyclebin.RecycledImage;

/** Case 3: recycled screenshots, latest removed first. */
public final class ImageComparator implements Comparator<RecycledImage> {
    public final int code;

    public ImageComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(RecycledImage a, RecycledImage b) {
        return Long.compare(b.deletedTime, a.deletedTime);
    }
}
