/*
 * Stacks four ItemScanView rows vertically, titled from four string resources in the order system,
 * apps, malware, files. Callers reach a row by that index through getItemView.
 */
package ora.lib.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import battery.clean.master.antivirus.ora.R;

/** The four stage rows of the antivirus scan: system, apps, malware, files. */
public class ScanView extends LinearLayout {
    private final ItemScanView[] items = new ItemScanView[4];

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[] titles = {R.string.text_scan_item_system, R.string.text_scan_item_apps, R.string.text_scan_item_malware, R.string.text_scan_item_files};
        for (int i = 0; i < items.length; i++) {
            items[i] = new ItemScanView(context, context.getString(titles[i]));
            addView(items[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public ItemScanView getItemView(int index) {
        return items[index];
    }
}
