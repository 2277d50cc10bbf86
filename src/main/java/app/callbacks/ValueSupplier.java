/*
 * Wraps a DefaultTrackSelector as a Supplier whose get returns that same instance on every call.
 */
package app.callbacks;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import com.google.common.base.Supplier;

public final class ValueSupplier implements Supplier {
    public final TrackSelector value;
    public ValueSupplier(DefaultTrackSelector value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
