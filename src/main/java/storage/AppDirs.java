package storage;

import java.io.File;

import commonutil.AppContext;

/** App folders for the secure browser's favicons, under the app's files dir. */
public final class AppDirs {
    private AppDirs() {
    }

    public static String getFavIconDir() {
        return new File(AppContext.context.getFilesDir(), "fav_icons").getAbsolutePath();
    }

    public static String getFavIconTempDir() {
        return new File(AppContext.context.getCacheDir(), "fav_icons_temp").getAbsolutePath();
    }
}
