package model;

import java.util.List;

import entry.JunkEntry;

/** A junk category found by the scan (0 cache, 1 ad junk, 2 obsolete APK, 3 residual, 4 clean more) with its entries. */
public class JunkItem {
    public final int type;
    public final List<JunkEntry> entries;
    public final long size;

    public JunkItem(int type, List<JunkEntry> entries) {
        this.type = type;
        this.entries = entries;
        long total = 0L;
        for (JunkEntry entry : entries) {
            total += entry.size.get();
        }
        this.size = total;
    }
}
