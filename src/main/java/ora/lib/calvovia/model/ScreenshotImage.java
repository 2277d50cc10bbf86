/*
 * Models one screenshot record, whose fields Gson fills from the serialized names below, and
 * groups such records for display. groupAndSortByAddDay sorts images into buckets keyed by the
 * year and month they were added, held in a map. transform turns each bucket into a
 * ScreenshotGroup through toGroup, and the resulting list is then sorted with SortComparator.
 * compareByLatestAdd orders two groups by the add time of their first images.
 */
package ora.lib.calvovia.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import utils.CollectionUtils;

import dv.ScreenshotGroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.brinelia.SortComparator;

/**
 * Keeping the class lets the annotated field names survive code shrinking, and reflective
 * serialization depends on those names.
 */
@Keep
public class ScreenshotImage implements Serializable {

    @SerializedName("_id")
    private String id;

    @SerializedName("_data")
    private String data;

    @SerializedName("_size")
    private long size;

    @SerializedName("_display_name")
    private String displayName;

    @SerializedName("date_added")
    private long dateAdded;

    @SerializedName("title")
    private String title;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    /**
     * The no-argument constructor lets Gson create an instance before it sets the fields by
     * reflection.
     */
    public ScreenshotImage() {
    }

    @NonNull
    public static ArrayList<ScreenshotGroup> groupAndSortByAddDay(List<ScreenshotImage> items) {
        // Keys are formatted year/month strings. Each value holds that month's images in input
        // order, so every list has at least one image.
        HashMap<String, ArrayList<ScreenshotImage>> groupedMap = new HashMap<>();

        if (items != null && items.size() > 0) {
            // The pattern has no day field, so all images from one calendar month share a key. The
            // default locale and time zone decide the text and where a month starts and ends.
            DateFormat format = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
            for (ScreenshotImage item : items) {
                // date_added is stored in seconds
                Date date = new Date(item.getDateAdded() * 1000L);
                String dateString = format.format(date);
                ArrayList<ScreenshotImage> images = groupedMap.get(dateString);
                if (images == null) {
                    images = new ArrayList<>();
                }
                images.add(item);
                groupedMap.put(dateString, images);
            }
        }

        // Null or empty input leaves the map empty, and transform then returns an empty list,
        // never null.
        return transform(groupedMap.entrySet());
    }

    private static ArrayList<ScreenshotGroup> transform(Collection<Map.Entry<String, ArrayList<ScreenshotImage>>> entries) {
        if (CollectionUtils.isEmpty(entries)) {
            return new ArrayList<>();
        } else {
            ArrayList<ScreenshotGroup> groups = new ArrayList<>(entries.size());
            for (Map.Entry<String, ArrayList<ScreenshotImage>> entry : entries) {
                ScreenshotGroup group = toGroup(entry);
                groups.add(group);
            }

            // HashMap iteration order is unspecified, so this sort is what gives the groups a
            // fixed order.
            Collections.sort(groups, new SortComparator(1));
            return groups;
        }
    }

    private static ScreenshotGroup toGroup(Map.Entry<String, ArrayList<ScreenshotImage>> entry) {
        return new ScreenshotGroup(entry.getKey(), entry.getValue());
    }

    public String getData() {
        return data;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    // Newest group first, judged by the first image of each group
    public static int compareByLatestAdd(ScreenshotGroup g1, ScreenshotGroup g2) {
        // Both groups must hold at least one image, or get(0) throws; groups built by
        // groupAndSortByAddDay always do. Example: first-image times 200 and 100 give Long.compare
        // 1, negated to -1, so g1 sorts first.
        long t1 = g1.images.get(0).getDateAdded();
        long t2 = g2.images.get(0).getDateAdded();
        return -Long.compare(t1, t2);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ScreenshotImage(String id, String data, long size, String displayName, long dateAdded, String title, int width, int height) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.title = title;
        this.width = width;
        this.height = height;
    }
}
