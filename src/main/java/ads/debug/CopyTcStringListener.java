package ads.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ora.lib.ads.AdsDebugActivity;

/**
 * Dialog button handler that copies tcString to the clipboard under the label "TCString" and
 * confirms with a short "Copied" toast.
 */
public final class CopyTcStringListener implements DialogInterface.OnClickListener {
    public final AdsDebugActivity.TcStringDialogFragment fragment;
    public final String tcString;

    public CopyTcStringListener(AdsDebugActivity.TcStringDialogFragment fragment, String tcString) {
        this.fragment = fragment;
        this.tcString = tcString;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager cm = (ClipboardManager) fragment.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("TCString", tcString));
        Toast.makeText(fragment.getContext(), "Copied", Toast.LENGTH_SHORT).show();
    }
}
