package app;

import android.content.Context;

import com.welvelix.common.appupdate.UpdateController;

/** The app side of the update check: gives UpdateController the app's context through its host. */
public final class AppDelegate {
    public final Context context;

    public AppDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class UpdateHostCallback implements UpdateController.UpdateHost {
        public final AppDelegate outer;

        public UpdateHostCallback(AppDelegate outer) {
            this.outer = outer;
        }
    }
}
