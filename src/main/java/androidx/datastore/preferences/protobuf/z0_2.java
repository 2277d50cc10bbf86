package androidx.datastore.preferences.protobuf;

import java.util.AbstractMap;
import java.util.List;

/** App outline helper the shrinker placed here: adds one user property (name, value) to a list. */
public final class z0_2 {
    public static void d(String name, String value, List<Object> properties) {
        properties.add(new AbstractMap.SimpleEntry<>(name, value));
    }
}
