/*
 * Hashes each file, sorts the decodable photos, groups them greedily, and returns only the groups
 * with two or more photos. Cancellation is checked only while hashing; grouping runs to the end
 * once it starts. A photo joins the first group that has any member within 10 bits, and groups are
 * never merged later.
 */
package similarphoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.photo.similar.PhotoFile;
import app.photo.similar.PhotoGroup;

/**
 * Groups photos whose difference hashes lie within MAX_DISTANCE bits of each other (a photo joins
 * the first group holding a photo close to it); groups of one photo are dropped.
 */
public final class SimilarPhotoFinder {
    public static final int MAX_DISTANCE = 10;

    /**
     * Volatile so that a cancel set from another thread is seen between files; a cancel discards
     * the hashes done so far and returns an empty list.
     */
    public volatile boolean cancelled;

    public final List<PhotoGroup> findSimilarPhotos(List<File> files) {
        ArrayList<PhotoFile> photos = new ArrayList<>();
        for (File file : files) {
            if (cancelled) {
                return Collections.emptyList();
            }
            PhotoFile photo = new PhotoFile(file);
            // Files that fail to decode are skipped, not grouped.
            if (PhotoHashCalculator.calculate(photo)) {
                photo.size = file.length();
                photo.timestamp = file.lastModified();
                photos.add(photo);
            }
        }
        // This order, PhotoFile's own ordering, decides which photo opens each group and which
        // group a photo reaches first.
        Collections.sort(photos);
        ArrayList<PhotoGroup> groups = new ArrayList<>();
        for (PhotoFile photo : photos) {
            PhotoGroup match = null;
            for (PhotoGroup group : groups) {
                for (PhotoFile member : group.photos) {
                    if (PhotoHashCalculator.distance(member.data, photo.data) <= MAX_DISTANCE) {
                        match = group;
                        break;
                    }
                }
                if (match != null) {
                    break;
                }
            }
            if (match == null) {
                match = new PhotoGroup(photo.file.getAbsolutePath());
                groups.add(match);
            }
            // Distance to the group's first photo; for a new group that photo is itself, so the
            // distance is 0.
            photo.distance = PhotoHashCalculator.distance(match.photos.isEmpty() ? photo.data : match.photos.get(0).data, photo.data);
            // The index counts all groups, including singletons dropped below, so groupIds in the
            // result can have gaps.
            photo.groupId = groups.indexOf(match);
            match.photos.add(photo);
            match.uniquePhotos.add(photo);
        }
        ArrayList<PhotoGroup> similar = new ArrayList<>();
        for (PhotoGroup group : groups) {
            if (group.photos.size() > 1) {
                similar.add(group);
            }
        }
        return similar;
    }
}
