/*
 * Wraps a cursor and caches the positions of its timestamp and text columns; getColumnIndex yields
 * -1 for a column the query lacks.
 */
package applock;

import android.database.Cursor;

import app.database.CursorWrapper;

public final class ReportSummaryCursor extends CursorWrapper {

    public final int timestampIndex;
    public final int textIndex;

    public ReportSummaryCursor(Cursor cursor) {
        super(cursor);
        timestampIndex = cursor.getColumnIndex("timestamp");
        textIndex = cursor.getColumnIndex("text");

    }
}
