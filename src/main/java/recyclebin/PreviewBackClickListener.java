package recyclebin;

import android.app.Activity;
import android.view.View;

/** Back arrow of a recycled file preview: closes the preview. */
public final class PreviewBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public PreviewBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
