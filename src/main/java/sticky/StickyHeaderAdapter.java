package sticky;

import java.util.List;

/** Tells which group an adapter position falls in, and the adapter position of each group's header. */
public class StickyHeaderAdapter<G> {
    public final List<G> groups;
    public final HeaderBinder<G> binder;

    public interface HeaderBinder<G> {
        int getHeaderPosition(int groupIndex);

        String getHeaderText(G group);
    }

    public StickyHeaderAdapter(List<G> groups, HeaderBinder<G> binder) {
        this.groups = groups;
        this.binder = binder;
    }

    public int getGroupIndex(int position) {
        int index = -1;
        for (int i = 0; i < groups.size() && binder.getHeaderPosition(i) <= position; i++) {
            index = i;
        }
        return index;
    }
}
