package entity;

import java.io.File;

import ora.lib.whatsappcleaner.model.RecycledFile;

/** One row of the file recycle bin: the record and its stored copy. */
public final class RecycledFileItem {
    public final RecycledFile recycledFile;
    public final File file;

    public RecycledFileItem(RecycledFile recycledFile, File file) {
        this.recycledFile = recycledFile;
        this.file = file;
    }
}
