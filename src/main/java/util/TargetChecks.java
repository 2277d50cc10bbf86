/*
 * Fails fast with NullPointerException when the given target is null.
 */
package util;

import java.util.Objects;

/** Argument checks. */
public final class TargetChecks {
    private TargetChecks() {
    }

    public static void check(Object target) {
        Objects.requireNonNull(target);
    }
}
