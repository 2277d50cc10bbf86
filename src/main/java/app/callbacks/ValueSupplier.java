package app.callbacks;

import selection.DefaultTrackChooser;
import selection.TrackChooser;
import supply.ValueSource;

/**
 * get always returns the DefaultTrackChooser given to the constructor and never creates one.
 */
public final class ValueSupplier implements ValueSource {
    public final TrackChooser value;
    public ValueSupplier(DefaultTrackChooser value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
