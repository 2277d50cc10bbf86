/*
 * Typed access to one named SharedPreferences file opened in private mode. Each call looks the
 * file up again through the given Context, and writes use apply, so they return before the value
 * reaches disk.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the SharedPreferences file of the given name; argument orders are the callers'. */
public class PrefStore {
    public final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Argument order differs between methods: here and in setInt the value or default comes before
     * the key, while getLong and putLong take the value first and the Context second.
     */
    public int getInt(Context context, int defaultValue, String key) {
        return prefs(context).getInt(key, defaultValue);
    }

    public void setInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public long getLong(long defaultValue, Context context, String key) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void putLong(long value, Context context, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
