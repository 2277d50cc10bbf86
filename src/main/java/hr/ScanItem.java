package hr;

import java.util.HashSet;
import java.util.List;

import ora.lib.bigfiles.model.FileInfo;

/** One duplicate group on screen: its files (oldest first) and those chosen for deletion. */
public class ScanItem {
    public final List<FileInfo> files;
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();

    public ScanItem(List<FileInfo> files) {
        this.files = files;
    }
}
