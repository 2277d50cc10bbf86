package appinit;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import commonutil.AppContext;

/**
 * Keeps the application context and, where the platform tells it, the process name, before the
 * main-process check in MainApplication reads it.
 */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
        if (AppContext.processName == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AppContext.processName = Application.getProcessName();
        }
    }
}
