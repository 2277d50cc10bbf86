/*
 * Reads raw values out of org.json objects, either by one key or along a nested path. It turns
 * empty text or loose true/false strings into the caller's default, and ConfigSection reads all
 * its values through it.
 */
package remoteconfig;

import android.text.TextUtils;

import org.json.JSONObject;

/** Reads values out of remote-config JSON. */
public class EntryReader {
    public final Converter converter = new Converter();

    public Object getValue(String key, JSONObject data) {
        // A null object reads as missing, the same as an absent key.
        return data == null ? null : data.opt(key);
    }

    /** The value at the path of keys, or null where a step is missing. */
    public Object readValue(JSONObject json, String[] path) {
        // An empty path returns json itself. For the path {a, b}, {"a":{"b":1}} gives 1, while
        // {"a":2} gives null because 2 is not an object.
        Object value = json;
        for (String key : path) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        return value;
    }

    public String resolveString(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static class Converter {
        public boolean toBoolean(String value, boolean defaultValue) {
            // equalsIgnoreCase accepts null, so a null value falls through to the default.
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value)) {
                return false;
            }
            return defaultValue;
        }
    }
}
