/*
 * Dismiss listener that sets the activity's progressDialog field back to null whenever the dialog
 * closes, however it was closed.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public final VideoCompressingActivity activity;

    public DismissResetListener(VideoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.progressDialog = null;
    }
}
