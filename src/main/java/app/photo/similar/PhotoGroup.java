/*
 * Collects photos judged similar under one key, picks the best of them and lets groups sort by the
 * timestamp of their first photo. copyGroups gives each copy its own photo list, so reordering or
 * removing photos in a copy leaves the source lists intact.
 */
package app.photo.similar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoGroup implements Comparable {
    public final String key;
    public List<PhotoFile> photos = new ArrayList<>();
    public Set<PhotoFile> uniquePhotos = new HashSet<>();

    public PhotoGroup(String key) {
        this.key = key;
    }

    // Clearest photo wins, the older file on equal clarity; null while any photo is still unrated.
    public final PhotoFile getBestPhoto() {
        List<PhotoFile> photos = this.photos;
        PhotoFile bestPhoto = null;
        for (PhotoFile photoFile : photos) {
            if (photoFile.clarity < 0) {
                return null;
            }
            PhotoFile next = photoFile;
            // Example: clarity 7 modified at 100 beats clarity 7 modified at 200, and any clarity
            // 8 beats both.
            if (bestPhoto == null ||
                    bestPhoto.clarity < next.clarity ||
                    (bestPhoto.clarity == next.clarity && bestPhoto.file.lastModified() > next.file.lastModified())) {
                bestPhoto = next;
            }
        }
        // Also null for an empty group, since the loop never runs.
        return bestPhoto;
    }

    public final long getTimestamp() {
        // An empty group sorts as timestamp 0, ahead of groups with positive timestamps.
        if (this.photos.isEmpty()) {
            return 0;
        }
        // Takes the first list entry rather than the smallest timestamp, so the result depends on
        // list order.
        return this.photos.get(0).timestamp;
    }

    @Override
    public final int compareTo(@NonNull Object o) {
        PhotoGroup other = (PhotoGroup) o;
        long j = getTimestamp() - other.getTimestamp();
        return j > 0 ? 1 : (j == 0 ? 0 : -1);
    }


    public static ArrayList<PhotoGroup> copyGroups(List<PhotoGroup> data) {
        ArrayList<PhotoGroup> groups = new ArrayList<>(data.size());
        for (PhotoGroup item : data) {
            PhotoGroup group = new PhotoGroup(item.key);
            group.photos = new ArrayList<>(item.photos);
            // The set is shared, not copied, so changes to it show in both the copy and the source
            // group.
            group.uniquePhotos = item.uniquePhotos;
            groups.add(group);
        }
        return groups;
    }
}
