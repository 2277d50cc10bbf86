package entity;

import java.util.ArrayList;

/** A folder of photos: its name (the sort key) and the photos in it, the first one given at creation. */
public final class ItemHolder {
    public final String value;
    public final Object first;
    public final ArrayList photos = new ArrayList();

    public ItemHolder(String value, Object first) {
        this.value = value;
        this.first = first;
    }
}
