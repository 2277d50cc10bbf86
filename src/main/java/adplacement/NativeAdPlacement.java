package adplacement;

/**
 * Ad scene of the native ad on a task-result page (e.g. "N_TR_JunkClean").
 */
public class NativeAdPlacement {
    public final String scene;

    public NativeAdPlacement(String scene) {
        this.scene = scene;
    }
}
