package emptyfolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A top-most empty folder and every empty folder under it (itself included). */
public class EmptyFolderGroup {
    public final File root;
    public final List<File> folders = new ArrayList<>();

    public EmptyFolderGroup(File root) {
        this.root = root;
    }
}
