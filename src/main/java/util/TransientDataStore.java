package util;

import java.util.HashMap;
import java.util.Map;

/** In-memory values handed from one screen to the next under a key. */
public final class TransientDataStore {
    private static final TransientDataStore INSTANCE = new TransientDataStore();
    private final Map<String, Object> values = new HashMap<>();

    public static TransientDataStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Object value, String key) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
