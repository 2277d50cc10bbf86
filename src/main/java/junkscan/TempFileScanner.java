/*
 * Walks each storage root recursively and collects .thumbnails folders whole, along with .tmp,
 * .temp and .log files, as type-4 entries.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;

/** Clean more: temporary and log files and thumbnail caches outside the Android folder. */
public class TempFileScanner extends JunkScanner {
    public TempFileScanner() {
        super(4);
    }

    @Override
    public void scan(Context context, JunkFinderResult finder, List<JunkEntry> out) {
        for (File root : finder.storageRoots) {
            walk(root, root, out);
        }
    }

    private void walk(File root, File dir, List<JunkEntry> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lowercasing makes the matches case-insensitive, so LOG.TMP and .Thumbnails both
            // count.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                // A .thumbnails folder becomes one entry and is not descended into, so its
                // contents are never listed twice.
                if (name.equals(".thumbnails")) {
                    out.add(entry(child.getName(), child));
                } else if (!(dir.equals(root) && name.equals("android"))) {
                    walk(root, child, out);
                }
            } else if (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log")) {
                out.add(entry(child.getName(), child));
            }
        }
    }
}
