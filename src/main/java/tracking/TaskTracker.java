package tracking;

import adplacement.NativeAdPlacement;

/**
 * {@link NativeAdPlacement} under the name one screen uses.
 */
public class TaskTracker extends NativeAdPlacement {
    public TaskTracker(String scene) {
        super(scene);
    }
}
