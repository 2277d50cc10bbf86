package emptyfolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Deletes empty folders deepest first; a folder that holds anything by then stays. Returns how many went. */
public class EmptyFolderCleaner {
    public int clean(List<EmptyFolderGroup> groups) {
        List<File> folders = new ArrayList<>();
        for (EmptyFolderGroup group : groups) {
            folders.addAll(group.folders);
        }
        folders.sort(Comparator.comparingInt((File f) -> f.getAbsolutePath().length()).reversed());
        int count = 0;
        for (File folder : folders) {
            if (folder.delete()) {
                count++;
            }
        }
        return count;
    }
}
