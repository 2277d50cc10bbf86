/*
 * Builds one horizontal row in code: a weighted title that takes the spare width, then a spinner
 * and a count text at their natural size. The spinner starts INVISIBLE, so it still holds its
 * space. startScanning shows it, and finishScanning hides it with GONE, which gives that space to
 * the count set by setProgressNum.
 */
package ora.lib.antivirus.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One stage row of the antivirus scan: title, spinner while scanning, then the count found. */
public class ItemScanView extends LinearLayout {
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView numberView;

    public ItemScanView(Context context, CharSequence title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        // Width 0 with weight 1 lets the title fill whatever the spinner and the count leave over.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numberView = new TextView(context);
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setProgressNum(int num) {
        numberView.setText(String.valueOf(num));
    }

    public void startScanning() {
        progressBar.setVisibility(VISIBLE);
    }

    public void finishScanning() {
        progressBar.setVisibility(GONE);
    }
}
