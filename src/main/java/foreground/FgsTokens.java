package foreground;

import android.app.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

/** Callbacks waiting for a service's foreground start, keyed by the start token put on its intent. */
public final class FgsTokens {
    public static final Logger2 logger = Logger2.create(FgsTokens.class);
    private static final Map<Class<?>, Registry> registries = new HashMap<>();

    private FgsTokens() {
    }

    public static synchronized Registry forService(Service service) {
        return registries.computeIfAbsent(service.getClass(), c -> new Registry());
    }

    public static final class Registry {
        public final Map<String, Callback> pending = new ConcurrentHashMap<>();

        public interface Callback {
            void onStart();
        }
    }
}
