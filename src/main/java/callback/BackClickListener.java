package callback;

import android.app.Activity;
import android.view.View;

/** Title-bar back of the break-in alert list (code 7): closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
