package trace;

import adplacement.NativeAdPlacement;

/**
 * {@link NativeAdPlacement} under the name one screen uses.
 */
public class TraceTracker extends NativeAdPlacement {
    public TraceTracker(String scene) {
        super(scene);
    }
}
