package junk;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** A group of junk files under one folder, named after the app that owns it. */
public class JunkGroup {
    public final String path;
    public final AtomicLong size = new AtomicLong();
    public String name;
    public String comment;
    public boolean expanded;
    public boolean checked;
    public List<String> paths;

    public JunkGroup(String path) {
        this.path = path;
    }
}
