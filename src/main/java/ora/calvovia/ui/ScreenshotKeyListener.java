/*
 * Intercepts key events on the screenshot viewer dialog so that a back-key release hides the
 * detail panel first when that panel is visible. It returns true only in that case; every other
 * key, action or panel state returns false, which leaves the dialog's own back handling, such as
 * closing, in place.
 */
package ora.calvovia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class ScreenshotKeyListener
        implements DialogInterface.OnKeyListener {
    public final ScreenshotViewerDialog dialog;

    public ScreenshotKeyListener(ScreenshotViewerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int code = ScreenshotViewerDialog.DEFAULT_CODE;
        ScreenshotViewerDialog screenshotViewerDialog = dialog;
        // Back key released while the detail panel is shown: hide the panel instead of closing
        if (keyCode == 4) {
            int action = keyEvent.getAction();
            boolean handled = true;
            if (action == 1 && screenshotViewerDialog.detailView.getVisibility() == 0) {
                screenshotViewerDialog.detailView.setVisibility(View.GONE);
                return handled;
            }
        }
        return false;
    }
}
