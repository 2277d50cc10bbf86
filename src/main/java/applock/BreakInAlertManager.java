/*
 * Gives the break-in report screens one process-wide access point to the break_in_report table
 * held by BreakInReportStore and to the BreakInReports photo folder under the app's external
 * Pictures directory. Reads return a cursor ordered newest first. The is_new column tracks which
 * reports the after-unlock summary has shown. Deletes remove rows and, where a path or the folder
 * is known, the photo files as well.
 */
package applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;

/** Break-in alerts: the reports newest first, deleting one (with its photo) or all (with the folder). */
public final class BreakInAlertManager {
    public static final logging.Logger2 LOG = new logging.Logger2("BreakInAlertManager");
    @SuppressLint("StaticFieldLeak")
    private static volatile BreakInAlertManager instance;
    public final Context context;
    public final BreakInReportStore reportStore;

    private BreakInAlertManager(Context context) {
        // The application context is kept so that the singleton never holds on to the activity
        // that first asked for it.
        this.context = context.getApplicationContext();
        this.reportStore = new BreakInReportStore(this.context);
    }

    /**
     * Double-checked locking on a volatile field: only the first caller's context is used to build
     * the instance, and later contexts are ignored.
     */
    public static BreakInAlertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BreakInAlertManager.class) {
                if (instance == null) {
                    instance = new BreakInAlertManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryAlerts() {
        return reportStore.database.getReadableDatabase().query("break_in_report", null, null, null, null, null, "timestamp DESC");
    }

    /** Reports not yet shown in the after-unlock summary (is_new is 1 on insert). */
    public boolean hasNewAlerts() {
        return android.database.DatabaseUtils.queryNumEntries(reportStore.database.getReadableDatabase(), "break_in_report", "is_new = 1") > 0;
    }

    /** Marks every report as shown in the after-unlock summary. */
    public void markAlertsSeen() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("is_new", 0);
        reportStore.database.getWritableDatabase().update("break_in_report", values, "is_new = ?", new String[]{"1"});
    }

    public boolean deleteAlert(long id, String photoPath) {
        // The row is deleted first, and the photo is removed only when a row was actually there,
        // so an unknown id leaves the file alone.
        boolean deleted = reportStore.database.getWritableDatabase().delete("break_in_report", "_id = ?", new String[]{String.valueOf(id)}) > 0;
        if (deleted && photoPath != null) {
            new File(photoPath).delete();
        }
        return deleted;
    }

    public boolean deleteAllAlerts() {
        // The return value reflects only the rows: an empty table returns false even when leftover
        // photos are removed.
        boolean deleted = reportStore.database.getWritableDatabase().delete("break_in_report", null, null) > 0;
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
        File[] files = dir.listFiles();
        // listFiles returns null when the folder does not exist. The folder delete below succeeds
        // only once the folder is empty.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
        return deleted;
    }
}
