package files;

/** A file found by a media query: its path and size. */
public class FileItem {
    public final String path;
    public final long size;

    public FileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
