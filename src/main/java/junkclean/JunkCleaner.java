/*
 * Deletes every path of every chosen entry, type by type, and sums the bytes of the files that
 * were actually removed.
 */
package junkclean;

import android.util.SparseArray;

import java.io.File;
import java.util.Set;

import entry.JunkEntry;
import junkmodel.JunkCleanResult;
import logging.Logger2;

/** Deletes the paths of the chosen junk entries and returns the bytes freed. */
public class JunkCleaner {
    public static final Logger2 LOG = Logger2.forClass(JunkCleaner.class);

    public static long clean(JunkCleanResult result) {
        long freed = 0L;
        if (result == null) {
            return freed;
        }
        SparseArray<Set<JunkEntry>> byType = result.entriesByType;
        for (int i = 0; i < byType.size(); i++) {
            for (JunkEntry entry : byType.valueAt(i)) {
                for (String path : entry.paths) {
                    freed += delete(new File(path));
                }
            }
        }
        LOG.debug("Junk cleaned: " + freed);
        return freed;
    }

    public static long delete(File file) {
        long freed = 0L;
        // Children are removed first because a directory deletes only when empty; plain files and
        // unreadable folders list null and skip this loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                freed += delete(child);
            }
        }
        // Length is read before deleting and counted only if the delete succeeds, so a folder of
        // 100- and 50-byte files yields 150, while directories add 0.
        long length = file.isFile() ? file.length() : 0L;
        if (file.delete()) {
            freed += length;
        }
        return freed;
    }
}
