package app.whatsapp.model;

import java.util.List;

import ora.lib.whatsappcleaner.model.FileInfo;

/** One WhatsApp media type found on storage: its files and their total size. */
public final class JunkItem {
    public final int type;
    public final List<FileInfo> files;
    public final long size;

    public JunkItem(int type, List<FileInfo> files) {
        this.type = type;
        this.files = files;
        long total = 0;
        for (FileInfo file : files) {
            total += file.size;
        }
        this.size = total;
    }
}
