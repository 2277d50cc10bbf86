/*
 * Asks the media file scanner for .apk files under each storage root and turns every hit into a
 * type-2 entry.
 */
package junkscan;

import android.content.Context;

import java.io.File;
import java.util.List;

import app.main.MediaFileScanner;
import entry.JunkEntry;
import files.FileItem;
import finder.JunkFinderResult;
import scan.ScanTask;

/** Obsolete APKs: the .apk files the media store knows under the storage roots. */
public class ApkFileScanner extends JunkScanner {
    public ApkFileScanner() {
        super(2);
    }

    @Override
    public void scan(Context context, JunkFinderResult finder, List<JunkEntry> out) {
        for (File root : finder.storageRoots) {
            MediaFileScanner.scanObsoleteApks(context, root.getAbsolutePath(), ".apk", new ScanTask() {
                @Override
                public void onFound(FileItem item) {
                    // Each APK is its own entry, named by its file name and holding its single
                    // path; the size comes from the scan result and is not measured again through
                    // JunkScanner.sizeOf.
                    JunkEntry entry = new JunkEntry(type, new File(item.path).getName());
                    entry.paths.add(item.path);
                    entry.size.set(item.size);
                    out.add(entry);
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
        }
    }
}
