/*
 * Click handler for dialog buttons that picks its behavior from an int type set at construction:
 * type 0 dismisses the dialog, and any other type leaves it open.
 */
package license.upgrade;

import android.content.DialogInterface;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogDismissClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only case 0 closes the dialog; the default branch reads a static field and returns
        // without touching the dialog.
        switch (this.type) {
            case 0:{
                dialogInterface.dismiss();
                return;
            }
            default:{
                int i2 = VideoCompressMainActivity.VideoViewHolder.defaultIndex;
                return;
            }
        }
    }
}
