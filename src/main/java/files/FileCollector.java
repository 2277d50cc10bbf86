package files;

import java.io.File;
import java.util.List;

/** Collects the absolute paths of the files (and of the folders) under a path, the path itself included. */
public final class FileCollector {
    private FileCollector() {
    }

    public static void collect(File file, List<String> files, List<String> dirs) {
        if (!file.isDirectory()) {
            if (file.isFile()) {
                files.add(file.getAbsolutePath());
            }
            return;
        }
        dirs.add(file.getAbsolutePath());
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, files, dirs);
            }
        }
    }
}
