package photos;

import java.io.File;
import java.io.Serializable;

/** One photo on storage: its path, name without extension and size in bytes. */
public class PhotoItem implements Serializable {
    public final String path;
    public final String name;
    public final long size;

    public PhotoItem(String path, long size) {
        this.path = path;
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        this.name = dot > 0 ? fileName.substring(0, dot) : fileName;
        this.size = size;
    }
}
