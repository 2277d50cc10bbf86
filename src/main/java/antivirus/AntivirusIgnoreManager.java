/*
 * Gives the process one access point to the antivirus ignore list, built once from the application
 * context and the shared antivirus database. getIgnoredApps reads the ignore table directly
 * through the store's helper and turns each stored package name into an IgnoredApp, newest first.
 */
package antivirus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import logging.Logger2;
import common.PrefStore;

import app.antivirus.db.AntivirusDataStore;
import app.antivirus.db.AntivirusDatabase;
import app.database.DatabaseOpenHelper;

import results.IgnoredApp;

public final class AntivirusIgnoreManager {

    public static final Logger2 LOG = Logger2.create(AntivirusIgnoreManager.class);
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile AntivirusIgnoreManager sInstance;
    public final Context context;
    public final AntivirusDataStore database;
    public final AntivirusDataStore dao;
    public final AntivirusDataStore ignoreAppDao;
    public final PackageManager packageManager;

    public final PrefStore log;

    public AntivirusIgnoreManager(Context context) {
        // Keeps the application context, so the singleton doesn't hold on to an activity passed by
        // the first caller.
        this.context = context.getApplicationContext();
        this.database = new AntivirusDataStore(context, AntivirusDatabase.getInstance(context));
        // dao and ignoreAppDao are the same object as database.
        this.dao = this.database;
        this.ignoreAppDao = this.database;
        this.packageManager = this.context.getPackageManager();
        this.log = new PrefStore("AntivirusReport");
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static AntivirusIgnoreManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AntivirusIgnoreManager.class) {
                if (sInstance == null) {
                    sInstance = new AntivirusIgnoreManager(context);
                }
            }
        }
        return sInstance;
    }

    public final ArrayList getIgnoredApps() {
        final ArrayList ignoreApps = new ArrayList<IgnoredApp>();
        SQLiteDatabase readableDb = ((DatabaseOpenHelper) this.database.dbHelper).getReadableDatabase();
        // Reads every column of every row; an empty table yields an empty list.
        final Cursor cursor = readableDb.query("antivirus_ignore_app", null, null, null, null, null, "timestamp DESC");
        final int index = cursor.getColumnIndex("package_name");
        try {
            if (cursor.moveToFirst()) {
                do {
                    IgnoredApp app = new IgnoredApp(cursor.getString(index));
                    ignoreApps.add(app);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Closes the cursor before rethrowing, attaching any close failure to the original
            // exception as suppressed so the first error is kept.
            try {
                cursor.close();
            } catch (Throwable e2) {
                e.addSuppressed(e2);
            }
            throw e;
        }
        cursor.close();
        return ignoreApps;
    }
}
