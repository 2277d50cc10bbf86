package ads;

import adplacement.NativeAdPlacement;

/**
 * {@link NativeAdPlacement} under the name one screen uses.
 */
public class AdScene extends NativeAdPlacement {
    public AdScene(String scene) {
        super(scene);
    }
}
