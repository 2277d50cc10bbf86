/*
 * Immutable wrapper for one boolean, with DISABLED as a shared false instance. Equality compares
 * the flag and requires exactly this class.
 */
package app.callbacks;

import androidx.annotation.Nullable;

public final class BooleanFlag {
    public static final BooleanFlag DISABLED = new BooleanFlag(false);
    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BooleanFlag.class != obj.getClass()) {
            return false;
        }
        return this.enabled == ((BooleanFlag) obj).enabled;
    }

    @Override
    public int hashCode() {
        // False hashes to 1 and true to 0, so equal flags always share a hash.
        return !this.enabled ? 1 : 0;
    }
}
