/*
 * Wraps a cursor over notification_clean_config rows and looks up the package_name and
 * intercept_type column positions once, at construction.
 */
package notification.store;

import android.database.Cursor;

import app.database.CursorWrapper;

import entity.InterceptConfig;

public final class InterceptConfigCursor extends CursorWrapper<InterceptConfig> {
    public final int packageNameIndex;
    public final int interceptTypeIndex;

    public InterceptConfigCursor(Cursor cursor) {
        super(cursor);
        // getColumnIndex returns -1 if the cursor's projection lacks the column.
        this.packageNameIndex = cursor.getColumnIndex("package_name");
        this.interceptTypeIndex = cursor.getColumnIndex("intercept_type");
    }
}
