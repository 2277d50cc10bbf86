/*
 * Looks up one bookmark in web_url by exact url and copies its columns into a BookmarkItem; the
 * connection comes from the SecureBrowserDatabase singleton through BaseDao's dbHelper.
 */
package app.browser.db;

import android.content.Context;
import android.database.Cursor;

import bookmark.BookmarkItem;
import dao.BaseDao;

/** Reads the web_url bookmark table. */
public final class WebUrlDao extends BaseDao {

    public WebUrlDao(Context context, int unused) {
        super(context, SecureBrowserDatabase.getInstance(context));
    }

    public BookmarkItem findByUrl(String url) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("web_url",
                new String[]{"url", "title", "fav_icon_url", "screenshot_name", "create_time_utc", "visit_count", "last_visit_time_utc"},
                "url = ?", new String[]{url}, null, null, null)) {
            // No match gives null. url is not unique in the schema, so with duplicate rows only
            // the first the cursor returns is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookmarkItem item = new BookmarkItem();
            // Each index follows the projection's column order; reordering that array requires
            // changing these reads.
            item.url = cursor.getString(0);
            item.title = cursor.getString(1);
            item.favIconUrl = cursor.getString(2);
            item.screenshotName = cursor.getString(3);
            item.createTimeUtc = cursor.getLong(4);
            item.visitCount = cursor.getInt(5);
            item.lastVisitTimeUtc = cursor.getLong(6);
            return item;
        }
    }
}
