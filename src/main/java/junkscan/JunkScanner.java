/*
 * Base for the category scanners. The constructor's type is the key that JunkScanEngine files
 * results under, and entry builds the one-path entries most subclasses add.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;

/** A scanner of one junk category; adds the entries it finds to the list. */
public abstract class JunkScanner {
    public final int type;

    protected JunkScanner(int type) {
        this.type = type;
    }

    public abstract void scan(Context context, JunkFinderResult finder, List<JunkEntry> out);

    /**
     * Recursive byte total: a directory holding a 10-byte file and a subfolder with a 5-byte file
     * gives 15, and missing or unreadable folders count 0.
     */
    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public final JunkEntry entry(String name, File file) {
        JunkEntry entry = new JunkEntry(type, name);
        entry.paths.add(file.getAbsolutePath());
        entry.size.set(sizeOf(file));
        return entry;
    }
}
