/*
 * Lazily creates one process-wide instance through double-checked locking on the class with a
 * volatile field. That instance owns a single WhiteListDao built on the application context, so
 * every caller shares the same database helper.
 */
package whitelist;

import android.content.Context;

/** Holds the Wi-Fi white list's store for the screens and checks that use it. */
public final class WhiteListController {
    private static volatile WhiteListController instance;
    public final Context context;
    public final WhiteListDao whiteListDao;

    private WhiteListController(Context context) {
        this.context = context.getApplicationContext();
        this.whiteListDao = new WhiteListDao(this.context);
    }

    public static WhiteListController getInstance(Context context) {
        if (instance == null) {
            synchronized (WhiteListController.class) {
                if (instance == null) {
                    instance = new WhiteListController(context);
                }
            }
        }
        return instance;
    }
}
