package handlers;

import android.app.Activity;
import android.view.View;

/** Merged click listener; codes 1 and 4 (the pattern-update screen's OK buttons): close the screen. */
public final class ActionClickListener implements View.OnClickListener {
    private final Activity activity;

    public ActionClickListener(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
