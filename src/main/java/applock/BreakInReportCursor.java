/*
 * Wraps a break-in report cursor and resolves each column position once, so row reads need no name
 * lookups.
 */
package applock;

import android.database.Cursor;

import app.database.CursorWrapper;

public final class BreakInReportCursor extends CursorWrapper<BreakInReportStore.BreakInReport> {

    public int timestampIndex;
    public int photoPathIndex;
    public int lockingTypeIndex;
    public int wrongAttemptCodeIndex;
    public int packageNameIndex;

    public BreakInReportCursor(Cursor cursor) {
        super(cursor);
        // A null cursor leaves every index at 0. For a non-null cursor, getColumnIndexOrThrow
        // throws IllegalArgumentException if any of the five columns is missing from the query.
        if (cursor != null) {
            timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
            lockingTypeIndex = cursor.getColumnIndexOrThrow("locking_type");
            wrongAttemptCodeIndex = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
            packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        }
    }
}
