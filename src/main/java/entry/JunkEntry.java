package entry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One cleanable row of a junk category: a name, the paths it covers and their size. */
public class JunkEntry {
    public final int flag;
    public final String name;
    public final List<String> paths = new ArrayList<>();
    public final AtomicLong size = new AtomicLong();

    public JunkEntry(int flag, String name) {
        this.flag = flag;
        this.name = name;
    }
}
