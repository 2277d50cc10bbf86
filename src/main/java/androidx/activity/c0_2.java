/*
 * Three static helpers: one appends an exception's message to a builder and logs it at error level
 * under tag "TL", one replaces small lists, and one rejects a null value with a
 * NullPointerException.
 */
package androidx.activity;

import android.util.Log;

import java.util.Collections;
import java.util.List;

/** R8 outline helpers: error log line, read-only list, non-null provided value. */
public final class c0_2 {
    private c0_2() {
    }

    public static void a(Exception exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        Log.e("TL", sb.toString());
    }

    /**
     * Sizes 0 and 1 get new immutable lists; for two or more elements the given list itself is
     * returned.
     */
    public static List q(List list) {
        int size = list.size();
        if (size == 0) {
            return Collections.emptyList();
        }
        if (size == 1) {
            return Collections.singletonList(list.get(0));
        }
        return list;
    }

    public static void e(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
