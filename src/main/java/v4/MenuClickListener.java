/*
 * Click handler that opens ScreenshotRecycleBinActivity from the screenshot cleaner, for a result
 * under request code 17.
 */
package v4;

import android.content.Intent;
import android.view.View;

import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;

/** Title bar button (target, code). Case 10: the screenshot cleaner opens its recycle bin (request 17). */
public final class MenuClickListener implements View.OnClickListener {
    public final Object target;
    public final int code;

    public MenuClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // code is not checked, so target must be a ScreenshotMainActivity or the click throws
        // ClassCastException.
        ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
        activity.startActivityForResult(new Intent(activity, ScreenshotRecycleBinActivity.class), 17);
    }
}
