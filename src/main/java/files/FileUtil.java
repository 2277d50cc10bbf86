package files;

import java.io.File;

import logging.Logger2;

/** File helpers. */
public final class FileUtil {
    public static final Logger2 LOG = Logger2.create(FileUtil.class);

    private FileUtil() {
    }

    /** Deletes the directory and everything in it; true when nothing is left. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }
}
