/*
 * Writes to the browser_history table of the shared SecureBrowserDatabase. add inserts one row
 * stamped with the current time, and deleteAll empties the table.
 */
package securebrowser;

import android.content.ContentValues;
import android.content.Context;

import app.browser.db.SecureBrowserDatabase;
import dao.BaseDao;

/** The secure browser's history table browser_history. */
public final class BrowserHistoryDao extends BaseDao {

    public BrowserHistoryDao(Context context) {
        super(context, SecureBrowserDatabase.getInstance(context));
    }

    public void add(String url, String title) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        // System.currentTimeMillis is in epoch milliseconds, which is UTC, as the column name
        // says.
        values.put("visit_time_utc", System.currentTimeMillis());
        dbHelper.getWritableDatabase().insert("browser_history", null, values);
    }

    public void deleteAll() {
        dbHelper.getWritableDatabase().delete("browser_history", null, null);
    }
}
