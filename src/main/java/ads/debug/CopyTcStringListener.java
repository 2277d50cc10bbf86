/*
 * Copies a fixed consent string to the system clipboard when a dialog button is pressed, then
 * shows a short confirmation toast. The fragment and the string are captured at construction and
 * read on each click.
 */
package ads.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** Copies the consent TC string to the clipboard. */
public final class CopyTcStringListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final String tcString;

    public CopyTcStringListener(Fragment fragment, String tcString) {
        this.fragment = fragment;
        this.tcString = tcString;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // requireContext throws IllegalStateException once the fragment is detached, so a late
        // click fails here before the clipboard is touched.
        Context context = fragment.requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("TCString", tcString));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }
}
