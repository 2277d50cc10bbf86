/*
 * Writes break-in reports into the applock database through the shared helper obtained in the
 * constructor. Each report is a plain holder whose fields map one to one onto table columns.
 */
package applock;

import android.content.ContentValues;
import android.content.Context;

import dao.BaseDao;

import logging.Logger2;

import app.database.DatabaseOpenHelper;

public final class BreakInReportStore extends BaseDao {

    public static final Logger2 LOG = new Logger2(BreakInReportStore.class.getSimpleName());

    public final DatabaseOpenHelper database;

    public BreakInReportStore(Context context) {
        super(context, ApplockDatabase.getInstance(context));
        this.database = (DatabaseOpenHelper) dbHelper;
    }

    public final void insertReport(BreakInReport report) {
        ContentValues values = new ContentValues();
        values.put("timestamp", report.timestamp);
        values.put("photo_path", report.photoPath);
        values.put("locking_type", report.lockingType);
        values.put("wrongly_attempt_code", report.wrongAttemptCode);
        // Every stored report is flagged as new, while the column default is 0.
        values.put("is_new", 1);
        values.put("package_name", report.packageName);
        // photo_path is UNIQUE, and every report column except is_new is NOT NULL. A repeated
        // photo path or a null string field makes insert return -1, and no row is written.
        database.getWritableDatabase().insert("break_in_report", null, values);
    }

    public static final class BreakInReport {
        public long timestamp;
        public String photoPath;
        public int lockingType;
        public String wrongAttemptCode;
        public String packageName;
    }

}
