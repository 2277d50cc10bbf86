/*
 * Looks in Android/data on every storage root and reports the cache folder of each installed
 * package as a type-0 entry named after the package.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;

/** Cache junk: the Android/data/&lt;package&gt;/cache folders of installed apps. */
public class CacheJunkScanner extends JunkScanner {
    public CacheJunkScanner() {
        super(0);
    }

    @Override
    public void scan(Context context, JunkFinderResult finder, List<JunkEntry> out) {
        for (File root : finder.storageRoots) {
            File[] apps = new File(root, "Android/data").listFiles();
            // A missing or unreadable Android/data gives null, so that root is skipped.
            if (apps == null) {
                continue;
            }
            for (File app : apps) {
                File cache = new File(app, "cache");
                if (finder.installedPackages.contains(app.getName()) && cache.isDirectory()) {
                    JunkEntry entry = entry(app.getName(), cache);
                    // Empty caches are dropped, so a 0-byte cache folder adds no entry.
                    if (entry.size.get() > 0) {
                        out.add(entry);
                    }
                }
            }
        }
    }
}
