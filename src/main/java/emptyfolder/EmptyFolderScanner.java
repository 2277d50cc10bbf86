package emptyfolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds folders whose whole subtree holds no file; each top-most one becomes a group. */
public class EmptyFolderScanner {
    public List<EmptyFolderGroup> scan(File root) {
        List<EmptyFolderGroup> groups = new ArrayList<>();
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    walk(child, groups);
                }
            }
        }
        return groups;
    }

    private boolean walk(File dir, List<EmptyFolderGroup> groups) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        List<EmptyFolderGroup> inner = new ArrayList<>();
        boolean empty = true;
        for (File child : children) {
            if (!child.isDirectory() || !walk(child, inner)) {
                empty = false;
            }
        }
        if (!empty) {
            groups.addAll(inner);
            return false;
        }
        EmptyFolderGroup group = new EmptyFolderGroup(dir);
        group.folders.add(dir);
        for (EmptyFolderGroup child : inner) {
            group.folders.addAll(child.folders);
        }
        groups.add(group);
        return true;
    }
}
