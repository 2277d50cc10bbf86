/*
 * Finds folders whose whole subtree contains no files. scan treats each direct child folder of the
 * root as a candidate, so the root itself is never reported. walk works bottom-up and returns true
 * only when every entry below a folder is an empty folder. When a folder turns out to be empty,
 * the groups found inside it merge into one group rooted at that folder. Otherwise those inner
 * groups pass up unchanged. isHiddenFoldersIncluded reads the stored preference that callers can
 * pass to the constructor.
 */
package emptyfolder;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds folders whose whole subtree holds no file (hidden folders only if included); each top-most one becomes a group. */
public class EmptyFolderScanner {
    public static final String PREFS = "empty_folder";
    public static final String KEY_INCLUDE_HIDDEN = "include_hidden_folders";
    private final boolean includeHidden;

    public static boolean isHiddenFoldersIncluded(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_INCLUDE_HIDDEN, false);
    }

    public EmptyFolderScanner(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }

    public List<EmptyFolderGroup> scan(File root) {
        List<EmptyFolderGroup> groups = new ArrayList<>();
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && (includeHidden || !child.isHidden())) {
                    walk(child, groups);
                }
            }
        }
        return groups;
    }

    /**
     * An unreadable folder (listFiles null) returns false, so it counts as content and keeps its
     * parent from being reported.
     */
    private boolean walk(File dir, List<EmptyFolderGroup> groups) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        List<EmptyFolderGroup> inner = new ArrayList<>();
        boolean empty = true;
        for (File child : children) {
            // Any file, any hidden folder when hidden folders are excluded, or any non-empty
            // subfolder makes this folder non-empty. Short-circuiting means walk only recurses
            // into folders that are eligible.
            if (!child.isDirectory() || (!includeHidden && child.isHidden()) || !walk(child, inner)) {
                empty = false;
            }
        }
        if (!empty) {
            // For example, if A holds a file and an empty folder B, B's group passes up and A gets
            // no group.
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
