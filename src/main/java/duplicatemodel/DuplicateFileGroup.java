package duplicatemodel;

import java.util.ArrayList;
import java.util.List;

import ora.lib.bigfiles.model.FileInfo;

/** Files with the same size and the same MD5, oldest first. */
public class DuplicateFileGroup {
    public final String md5;
    public final List<FileInfo> files = new ArrayList<>();

    public DuplicateFileGroup(String md5) {
        this.md5 = md5;
    }
}
