/*
 * Reports each known ad folder found directly under a storage root as its own type-1 entry, sized
 * recursively.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;

/** Ad junk: folders that ad SDKs leave at the top of the storage. */
public class AdJunkScanner extends JunkScanner {
    /**
     * Dotted and plain spellings are both listed; only these exact names directly under a root are
     * checked, and deeper folders are not.
     */
    private static final String[] AD_FOLDERS = {"adcache", ".adcache", "ads", ".ads", "mobads", ".mobads", "admob", ".admob"};

    public AdJunkScanner() {
        super(1);
    }

    @Override
    public void scan(Context context, JunkFinderResult finder, List<JunkEntry> out) {
        for (File root : finder.storageRoots) {
            for (String name : AD_FOLDERS) {
                File folder = new File(root, name);
                if (folder.isDirectory()) {
                    out.add(entry(name, folder));
                }
            }
        }
    }
}
