package listener;

import android.app.Activity;
import android.view.View;

/** Merged click listener; code 11 (the only one the app builds): the title bar's back closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
