/*
 * Sorts photos by case-sensitive String.compareTo on path; compare ignores code and throws if a
 * path is null.
 */
package sorting;

import java.util.Comparator;

import photos.PhotoItem;

/** Case 2: photos in path order. */
public final class PhotoComparator implements Comparator<PhotoItem> {
    public final int code;

    public PhotoComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(PhotoItem a, PhotoItem b) {
        return a.path.compareTo(b.path);
    }
}
