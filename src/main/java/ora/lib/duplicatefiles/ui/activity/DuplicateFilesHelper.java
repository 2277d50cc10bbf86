/*
 * Records, in the "duplicate_files" preferences file, the wall-clock time of the latest refresh
 * call under last_clean_duplicate_files_time, through one shared instance.
 */
package ora.lib.duplicatefiles.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import commonutil.AppContext;

/** Keeps the duplicate-files state other screens read: when duplicates were last deleted. */
public final class DuplicateFilesHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DuplicateFilesHelper INSTANCE = new DuplicateFilesHelper();

    public static DuplicateFilesHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        // Returns silently before the app context is set, so a call that early records nothing.
        if (AppContext.context == null) {
            return;
        }
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences("duplicate_files", Context.MODE_PRIVATE).edit();
        // The time is in milliseconds since the epoch, and apply writes it asynchronously.
        editor.putLong("last_clean_duplicate_files_time", System.currentTimeMillis());
        editor.apply();
    }
}
