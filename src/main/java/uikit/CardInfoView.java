package uikit;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a feature's first screen from a card or tile.
 */
public final class CardInfoView {
    private CardInfoView() {
    }

    public static void start(Activity activity, Class<? extends Activity> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
