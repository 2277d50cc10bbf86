package photos;

/** A photo in the compress gallery: a PhotoItem with its pixel size; shown and loaded from its path. */
public class Photo extends PhotoItem {
    public final String source;
    public final String thumbnail;
    public final int width;
    public final int height;

    public Photo(String path, long size, int width, int height) {
        super(path, size);
        this.source = path;
        this.thumbnail = path;
        this.width = width;
        this.height = height;
    }
}
