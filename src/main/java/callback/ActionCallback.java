package callback;

import android.app.Activity;
import android.view.View;

/** Merged click listener; code 13 (the only one the app builds): the title bar's back closes the screen. */
public final class ActionCallback implements View.OnClickListener {
    private final Activity activity;

    public ActionCallback(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
