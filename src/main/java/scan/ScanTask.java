package scan;

import files.FileItem;

/** Receives the files a media query finds, and tells the query when to stop. */
public interface ScanTask {
    void onFound(FileItem item);

    boolean isCancelled();
}
