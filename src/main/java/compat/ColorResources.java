/*
 * Forwards colour, drawable and permission lookups to AndroidX ContextCompat through static
 * methods. The nested subclasses add nothing, so calling through any of them runs the same code.
 * All four public Object fields refer to one shared instance.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat under the names the screens call it by: the nested classes are the same helper
 * (each inherits the static methods).
 */
public class ColorResources {
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static final Object DEFAULT = LOCK;
    public static final Object resources = LOCK;

    /**
     * ContextCompat resolves the colour against the context's theme on API 23 and later, and reads
     * the plain resource colour before that.
     */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Both permission checks return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the
     * calling process.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static class ContextColors extends ColorResources {
    }

    public static class Drawables extends ColorResources {
    }

    public static class Compat extends ColorResources {
    }

    public static class ColorGetter extends ColorResources {
    }

    public static class ContextDrawables extends ColorResources {
    }

    public static class Impl extends ColorResources {
    }

    public static class Resolver extends ColorResources {
    }

    public static class DrawableHelper extends ColorResources {
    }

    public static class ColorLookup extends ColorResources {
    }

    public static class ColorApi extends ColorResources {
    }

    public static class Api23 extends ColorResources {
    }

    public static class ColorResolver extends ColorResources {
    }

    public static class DrawableLoader extends ColorResources {
    }

    public static class DrawableResources extends ColorResources {
    }
}
