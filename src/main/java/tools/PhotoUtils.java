/*
 * Formats byte sizes through the common Formatter and groups photos into month buckets keyed
 * "yyyy-MM" in the default locale.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import commonutil.Formatter;
import images.ImageInfo;
import logging.Logger2;
import photos.Photo;
import photos.PhotoGroup;

/** Helpers of the photo compress gallery. */
public final class PhotoUtils {
    public static final Logger2 logger = new Logger2("PhotoUtils");

    public static String formatSize(int decimals, long bytes) {
        return Formatter.formatSize(decimals, bytes);
    }

    /** Groups photos by month (newest first as given); photos without a date go under their file date. */
    public static ArrayList<PhotoGroup> toArrayList(Collection<?> photos) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        // LinkedHashMap keeps months in first-seen order, so input sorted newest first yields
        // groups newest first, each keeping its photos in input order.
        LinkedHashMap<String, PhotoGroup> groups = new LinkedHashMap<>();
        for (Object item : photos) {
            Photo photo = (Photo) item;
            // For ImageInfo, dateAdded is passed to Date as milliseconds. Other photos use the
            // file's last-modified time, which is 0 for a missing file and so falls in the month
            // of epoch zero.
            long time = photo instanceof ImageInfo ? ((ImageInfo) photo).dateAdded : new java.io.File(photo.path).lastModified();
            groups.computeIfAbsent(format.format(new Date(time)), PhotoGroup::new).photos.add(photo);
        }
        return new ArrayList<>(groups.values());
    }
}
