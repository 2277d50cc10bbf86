package model;

import android.graphics.Bitmap;

import java.util.List;

import entity.NotificationRecord;

/** What the cleaner's summary notification shows: the count, the records and up to four app icons. */
public final class NotificationSummary {
    public final int count;
    public final List<NotificationRecord> items;
    public final List<Bitmap> icons;

    public NotificationSummary(List<NotificationRecord> items, List<Bitmap> icons) {
        this.count = items.size();
        this.items = items;
        this.icons = icons;
    }
}
