package photos;

import java.util.ArrayList;
import java.util.HashSet;

/** Photos of the compress gallery under one title, with the ones selected. */
public final class PhotoGroup {
    public final String title;
    public final ArrayList<Photo> photos = new ArrayList<>();
    public final HashSet<Photo> selected = new HashSet<>();

    public PhotoGroup(String title) {
        this.title = title;
    }
}
