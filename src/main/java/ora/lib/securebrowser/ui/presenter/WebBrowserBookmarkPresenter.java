/*
 * Keeps the bookmark list screen in step with the web_url table. saveBookmark and deleteBookmark
 * write to the database and then call refresh, which reads every row again and hands the whole
 * list to the view. loadBookmarks and save are static, so other code can read and write the same
 * table without a view; WebBrowserPresenter uses save to add a bookmark.
 */
package ora.lib.securebrowser.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.browser.db.SecureBrowserDatabase;
import bookmark.BookmarkItem;
import mvp.BasePresenter;
import view.BaseView;

/** Lists, saves and deletes the rows of the web_url bookmark table. */
public class WebBrowserBookmarkPresenter extends BasePresenter<WebBrowserBookmarkPresenter.View> {

    public interface View extends BaseView {
        Context getContext();

        void showBookmarks(List<BookmarkItem> bookmarks);
    }

    @Override
    public void onStart() {
        // Loads the list each time the screen starts, so it shows the table as it is then.
        refresh();
    }

    public void refresh() {
        // Does nothing while no view is attached.
        if (view != null) {
            view.showBookmarks(loadBookmarks(view.getContext()));
        }
    }

    public void saveBookmark(long id, String title, String url) {
        save(view.getContext(), id, title, url);
        refresh();
    }

    public void deleteBookmark(long id) {
        // Removes the row whose _id matches. An id with no row deletes nothing, and the list is
        // reloaded anyway.
        SecureBrowserDatabase.getInstance(view.getContext()).getWritableDatabase()
                .delete("web_url", "_id = ?", new String[]{String.valueOf(id)});
        refresh();
    }

    public static List<BookmarkItem> loadBookmarks(Context context) {
        List<BookmarkItem> items = new ArrayList<>();
        // Rows come newest first by create_time_utc, and rows with the same time put the larger
        // _id first. The column indexes read below follow this projection's order, so a change to
        // the array must be matched there.
        try (Cursor cursor = SecureBrowserDatabase.getInstance(context).getReadableDatabase().query("web_url",
                new String[]{"_id", "url", "title", "create_time_utc"}, null, null, null, null, "create_time_utc DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                BookmarkItem item = new BookmarkItem();
                item.id = cursor.getLong(0);
                item.url = cursor.getString(1);
                item.title = cursor.getString(2);
                item.createTimeUtc = cursor.getLong(3);
                items.add(item);
            }
        }
        return items;
    }

    public static void save(Context context, long id, String title, String url) {
        SQLiteDatabase db = SecureBrowserDatabase.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        // Titles are stored trimmed, and a null title stays null.
        values.put("title", title == null ? null : title.trim());
        // A negative id marks a new bookmark, so the insert also sets fav_icon_url to the page url
        // and stamps the creation time. An existing id updates only url and title, so its creation
        // time and place in the newest-first order stay.
        if (id < 0) {
            values.put("fav_icon_url", url);
            values.put("create_time_utc", System.currentTimeMillis());
            db.insert("web_url", null, values);
        } else {
            db.update("web_url", values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
