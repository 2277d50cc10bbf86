/*
 * Positive-button handler of the compress confirmation dialog. It starts PhotoCompressingActivity
 * with the select screen's current selection and the quality given at construction, then closes
 * the select screen.
 */
package app.photocompress.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

/** The compress confirmation: compresses the selected photos at the chosen quality. */
public final class PhotoCompressConfirmListener implements DialogInterface.OnClickListener {
    public final PhotoCompressSelectActivity.CompressConfirmDialog dialog;
    public final int quality;

    public PhotoCompressConfirmListener(PhotoCompressSelectActivity.CompressConfirmDialog dialog, int quality) {
        this.dialog = dialog;
        this.quality = quality;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog must still be attached, and its host must be PhotoCompressSelectActivity;
        // otherwise requireActivity or the cast throws.
        PhotoCompressSelectActivity activity = (PhotoCompressSelectActivity) dialog.requireActivity();
        Intent intent = new Intent(activity, PhotoCompressingActivity.class);
        // The selection is copied so that the intent holds its own list, independent of later
        // changes to selectedItems.
        intent.putExtra("photocompressor://imagelist", new ArrayList<>(activity.selectedItems));
        intent.putExtra("CompressQuality", quality);
        activity.startActivity(intent);
        activity.finishActivity();
    }
}
