/*
 * Scans depth-first in listFiles order, checking cancellation before each entry so a cancel stops
 * every level of the recursion.
 */
package bigfiles;

import java.io.File;
import java.util.List;

/** Walks a folder tree, reporting each file it visits and keeping those the filter accepts. */
public class BigFileScanner {
    public interface Callback {
        void onFileVisited(File file);

        boolean isCancelled();
    }

    private final BigFileFilter filter;
    /**
     * Fixed at construction, so every file in one scan is aged against the same moment.
     */
    private final long now = System.currentTimeMillis();

    public BigFileScanner(BigFileFilter filter) {
        this.filter = filter;
    }

    public void scan(File dir, List<File> out, Callback callback) {
        File[] children = dir.listFiles();
        // Not a directory, or unreadable: nothing to visit.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (callback.isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                scan(child, out, callback);
            } else {
                // Every file is reported, accepted or not; directories are not.
                callback.onFileVisited(child);
                if (filter.accept(child, now)) {
                    out.add(child);
                }
            }
        }
    }
}
