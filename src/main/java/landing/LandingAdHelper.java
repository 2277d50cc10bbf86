package landing;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

/** The back-to-front landing screen's ad step; it finishes the screen once the ad is done. */
public final class LandingAdHelper {
    public static int requestCode;

    public final BackToFrontLandingActivity activity;

    public LandingAdHelper(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }
}
