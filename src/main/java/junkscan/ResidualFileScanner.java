/*
 * Reports whole Android/data and Android/obb folders whose names match no installed package, each
 * as a type-3 entry named by the folder.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;

/** Residual files: Android/data and Android/obb folders of apps that are no longer installed. */
public class ResidualFileScanner extends JunkScanner {
    public ResidualFileScanner() {
        super(3);
    }

    @Override
    public void scan(Context context, JunkFinderResult finder, List<JunkEntry> out) {
        for (File root : finder.storageRoots) {
            for (String parent : new String[]{"Android/data", "Android/obb"}) {
                File[] folders = new File(root, parent).listFiles();
                // A missing or unreadable parent folder lists null and is skipped.
                if (folders == null) {
                    continue;
                }
                for (File folder : folders) {
                    // Hidden dot-folders are left alone; a package left in both places, such as
                    // com.old under data and obb, yields two separate entries.
                    if (folder.isDirectory() && !folder.getName().startsWith(".")
                            && !finder.installedPackages.contains(folder.getName())) {
                        out.add(entry(folder.getName(), folder));
                    }
                }
            }
        }
    }
}
