/*
 * Wraps one JSON object and reads typed values from it through the shared EntryReader. Each getter
 * falls back to the caller's default where the key is missing or its value cannot be used, and
 * getArray wraps a JSON array together with this section.
 */
package remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/** One JSON object of config values; each getter returns the given default for a missing key. */
public class ConfigSection {
    public final EntryReader reader;
    public final JSONObject data;

    public ConfigSection(EntryReader reader, JSONObject data) {
        this.reader = reader;
        this.data = data;
    }

    public String getString(String key, String defaultValue) {
        Object value = reader.getValue(key, data);
        // A JSON null counts as missing. Any other value is turned into text with String.valueOf,
        // and empty text also falls back to the default, so a number 5 gives "5".
        return value == null || value == JSONObject.NULL ? defaultValue : reader.resolveString(String.valueOf(value), defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        Object value = reader.getValue(key, data);
        if (value instanceof Number) {
            // Fractional numbers are truncated by longValue, so 3.9 gives 3.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Numeric text is parsed as a double first, so "2.5" gives 2 and "1e3" gives 1000.
                // Text that is not a number falls through to the default.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * The same read as getLong, with the arguments in the other order.
     */
    public long optLong(long defaultValue, String key) {
        return getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = reader.getValue(key, data);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text is matched against true or false, ignoring case. Any other value, a number
        // included, passes null and gets the default.
        return reader.converter.toBoolean(value instanceof String ? (String) value : null, defaultValue);
    }

    public ConfigArray getArray(String key) {
        Object value = reader.getValue(key, data);
        return value instanceof JSONArray ? new ConfigArray(this, (JSONArray) value) : null;
    }
}
