package titlelisteners;

import android.app.Activity;
import android.view.View;

/** Title-bar back of the app-lock main screen (code 5): closes it. */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityActionListener(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
