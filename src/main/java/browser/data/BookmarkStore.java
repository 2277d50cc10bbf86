/*
 * Keeps a lazily created singleton that writes bookmark rows into the web_url table, through the
 * database helper owned by a WebUrlDao. addBookmark first asks the DAO whether the URL is already
 * stored; updateLastVisitTime rewrites a single column.
 */
package browser.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.browser.db.WebUrlDao;
import app.database.DatabaseOpenHelper;

import bookmark.BookmarkItem;

import logging.Logger;
import common.PrefStore;

// 收藏夹管理
public final class BookmarkStore {
    public static volatile BookmarkStore instance;

    public Context context;
    public WebUrlDao webUrlDao;
    public PrefStore favColorCache;

    static {
        Logger.fromTag("");
    }

    public static BookmarkStore getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkStore.class) {
                if (instance == null) {
                    BookmarkStore store = new BookmarkStore();
                    // Only the application context is stored, while the DAO is built from the
                    // context that was passed in.
                    store.context = context.getApplicationContext();
                    store.webUrlDao = new WebUrlDao(context, 0);
                    store.favColorCache = new PrefStore("BookmarkFavColorCache");
                    instance = store;
                }
            }
        }
        return instance;
    }



    public final void addBookmark(BookmarkItem bookmark, byte[] thumbnail) {
        // 检查是否已收藏
        String url = bookmark.url;
        // A bookmark whose URL already has a row is dropped without notice, so no duplicate is
        // inserted and the existing row is left unchanged.
        if (webUrlDao.findByUrl(url) != null) {
            // 已收藏
            return;
        }


        ContentValues values = new ContentValues();
        values.put("url", bookmark.url);

        // 标题去除首尾空格
        String title = bookmark.title;
        // A null or empty title is stored as it is; any other title loses leading and trailing
        // whitespace, so "  News " becomes "News".
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        values.put("title", title);

        values.put("", thumbnail);
        values.put("fav_icon_url", bookmark.favIconUrl);
        values.put("screenshot_name", bookmark.screenshotName);
        values.put("create_time_utc", bookmark.createTimeUtc);
        values.put("visit_count", bookmark.visitCount);
        values.put("last_visit_time_utc", bookmark.lastVisitTimeUtc);


        DatabaseOpenHelper dbHelper = (DatabaseOpenHelper) webUrlDao.dbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert returns the new row id, or -1 on error, and that result is discarded here.
        db.insert("web_url", null, values);
    }

    public final void updateLastVisitTime(long id, long lastVisitTimeUtc) {
        // 更新最后访问时间
        ContentValues values = new ContentValues();
        // Only last_visit_time_utc is set, so every other column of the matched row keeps its
        // value.
        values.put("last_visit_time_utc", lastVisitTimeUtc);
        DatabaseOpenHelper dbHelper = (DatabaseOpenHelper) webUrlDao.dbHelper;
        dbHelper.getWritableDatabase().update("web_url", values, "", new String[]{String.valueOf(id)});
    }
}
