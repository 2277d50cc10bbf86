package model;

import java.util.concurrent.atomic.AtomicLong;

/** Scan state of one junk category: 0 waiting, 1 scanning, 2 finished; and the size found. */
public class JunkSectionInfo {
    public final int type;
    public volatile int state;
    public final AtomicLong size = new AtomicLong();

    public JunkSectionInfo(int type) {
        this.type = type;
    }
}
