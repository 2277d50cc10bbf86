package listeners;

import android.app.Activity;
import android.view.View;

/** Title-bar back of the security-question screen: closes it. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
