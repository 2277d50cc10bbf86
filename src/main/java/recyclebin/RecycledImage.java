package recyclebin;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A screenshot in the screenshot recycle bin: stored under its key (a uuid) in the bin folder,
 * with the path it came from and when it was removed.
 */
public final class RecycledImage implements Serializable {
    /** How long a screenshot stays in the bin. */
    public static final long KEEP_TIME = 30L * 86400000L;

    public final String id;
    public final String key;
    public final String path;
    public final String folder;
    public final String fileName;
    public final long deletedTime;

    public RecycledImage(String key, String path, long deletedTime) {
        this.id = key;
        this.key = key;
        this.path = path;
        File file = new File(path);
        this.folder = file.getParent();
        this.fileName = file.getName();
        this.deletedTime = deletedTime;
    }

    public int getLeftDays(long now) {
        return (int) Math.max(0, (deletedTime + KEEP_TIME - now + 86399999L) / 86400000L);
    }

    /** Groups the images by days left, in the order the images come. */
    public static ArrayList<RecycledImageGroup> buildGroups(Context context, List<RecycledImage> images) {
        long now = System.currentTimeMillis();
        LinkedHashMap<Integer, List<RecycledImage>> byDays = new LinkedHashMap<>();
        for (RecycledImage image : images) {
            byDays.computeIfAbsent(image.getLeftDays(now), days -> new ArrayList<>()).add(image);
        }
        ArrayList<RecycledImageGroup> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<RecycledImage>> entry : byDays.entrySet()) {
            groups.add(new RecycledImageGroup(entry.getKey(), context.getString(R.string.left_day, entry.getKey()), entry.getValue()));
        }
        return groups;
    }
}
