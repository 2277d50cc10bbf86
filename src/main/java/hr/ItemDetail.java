package hr;

import java.util.ArrayList;

/** The duplicate groups a scan found. */
public class ItemDetail {
    public final ArrayList<ScanItem> items;

    public ItemDetail(ArrayList<ScanItem> items) {
        this.items = items;
    }
}
