package androidx.core.app;

import android.app.AppOpsManager;

/** R8 outline helper of the app (API 29+): the overlay app-op mode of a package. */
public final class o0_2 {
    public static int a(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName);
    }
}
