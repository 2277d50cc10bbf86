/*
 * Stores Wi-Fi network names in a SQLite table, one row per ssid, each with the time it was added.
 * loadAll, contains, insert and delete each open the database through the helper when called.
 */
package whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.WifiEntry;

/** The trusted Wi-Fi networks: table wifi_white_list(_id, ssid UNIQUE, added_time) in wifi_security.db. */
public final class WhiteListDao extends SQLiteOpenHelper {
    public WhiteListDao(Context context) {
        super(context, "wifi_security.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on ssid is what lets insert ignore a repeated name instead of
        // adding a second row.
        db.execSQL("CREATE TABLE wifi_white_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT NOT NULL UNIQUE, added_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<WifiEntry> loadAll() {
        ArrayList<WifiEntry> entries = new ArrayList<>();
        // Returns the most recently added entries first; try-with-resources closes the cursor even
        // if reading throws.
        try (Cursor cursor = getReadableDatabase().query("wifi_white_list", new String[]{"ssid", "added_time"}, null, null, null, null, "added_time DESC")) {
            while (cursor.moveToNext()) {
                // Each row becomes a WifiEntry built from its ssid and added time; the other
                // constructor values are fixed.
                entries.add(new WifiEntry(false, cursor.getString(0), cursor.getLong(1), true, null));
            }
        }
        return entries;
    }

    public boolean contains(String ssid) {
        try (Cursor cursor = getReadableDatabase().query("wifi_white_list", new String[]{"_id"}, "ssid = ?", new String[]{ssid}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void insert(String ssid) {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        values.put("added_time", System.currentTimeMillis());
        // When the ssid is already present, CONFLICT_IGNORE keeps the existing row and its
        // original added_time.
        getWritableDatabase().insertWithOnConflict("wifi_white_list", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(String ssid) {
        getWritableDatabase().delete("wifi_white_list", "ssid = ?", new String[]{ssid});
    }
}
