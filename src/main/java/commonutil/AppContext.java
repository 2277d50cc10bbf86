/*
 * Static Android helpers shared by the screens: window and status-bar styling, screen size, layout
 * direction and orientation, app lookups through PackageManager, file Uris, a reflective
 * system-property read, and size and date formatting. The public static context and processName
 * fields are not assigned in this class, so they hold whatever a caller stores in them.
 */
package commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Date;

import logging.Logger2;

/** Android helpers shared by the screens: process name, windows, screen, apps and formatting. */
public final class AppContext {
    public static final Logger2 logger = Logger2.forClass(AppContext.class);
    public static Context context;
    public static String processName;

    private AppContext() {
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the status bar itself;
     * without it, setStatusBarColor has no visible effect.
     */
    public static void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setWindowColor(Window window, int color) {
        setStatusBarColor(window, color);
        window.setNavigationBarColor(color);
    }

    /** Light status bar: dark icons on a light bar. */
    public static void setStatusBarLightMode(Window window, boolean light) {
        View decor = window.getDecorView();
        // Only the light-status-bar bit is changed, so other system UI flags already on the decor
        // view survive. For example, flags 0x0004 with light set to true become 0x2004.
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        setStatusBarLightMode(window, light);
    }

    public static void setLightStatusBar(boolean light, Activity activity) {
        setStatusBarLightMode(activity.getWindow(), light);
    }

    /**
     * FLAG_FULLSCREEN hides the status bar, and clearing the flag shows it again.
     */
    public static void setStatusBarVisible(Window window, boolean visible) {
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * getRealSize gives the whole display, including areas taken by system decoration such as the
     * navigation bar, not only the app's usable area.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The screen orientation (Configuration.ORIENTATION_*; 2 is landscape). */
    public static int getMode(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** No app-wide lock setting is kept, so the given default stands. */
    public static boolean isLockEnabled(boolean defaultValue) {
        return defaultValue;
    }

    public static boolean hasAllFilesAccess(Context context) {
        // Below Android 11 (R) there is no all-files permission, so access counts as granted; from
        // R on, the result follows isExternalStorageManager.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as is, so the caller shares that bitmap with
        // the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. The floor of 1 keeps createBitmap from
        // rejecting a zero or negative dimension, so a ColorDrawable, for example, becomes a 1x1
        // bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is a hidden platform class reached by reflection. Any
            // failure, such as a missing class or denied access, is logged and gives null.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            logger.error("Failed to read system property " + key, e);
            return null;
        }
    }

    /**
     * An empty or null name is rejected before the lookup. A package that is not installed, or not
     * visible to this app, makes getApplicationInfo throw NameNotFoundException, which maps to
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    /** A content Uri through the app's FileProvider, or a file Uri. */
    public static Uri getFileUri(Context context, File file, boolean useProvider) {
        // The authority is the package name plus ".fileprovider". It must match the provider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        if (useProvider) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Both size formatters use one decimal: 1536 bytes gives "1.5 KB" with the default locale's
     * decimal separator, and anything under 1024 prints as whole bytes.
     */
    public static String formatSize(long bytes) {
        return Formatter.formatSize(1, bytes);
    }

    public static String formatBytes(long bytes) {
        return Formatter.formatSize(1, bytes);
    }

    /**
     * Uses the default locale's short date style in the default time zone.
     */
    public static String formatDate(long time) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(time));
    }
}
