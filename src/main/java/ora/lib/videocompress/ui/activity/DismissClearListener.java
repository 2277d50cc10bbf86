/*
 * Dismiss listener that sets the activity's progressDialog reference to null, so code that checks
 * that field finds no dialog after dismissal.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final VideoCompressingActivity activity;

    public DismissClearListener(VideoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.progressDialog = null;
    }
}
