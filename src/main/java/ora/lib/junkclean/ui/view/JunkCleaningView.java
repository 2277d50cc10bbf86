/*
 * Builds the cleaning animation in code. A 200 dp wide process view sits at the bottom, the 200 dp
 * progress ring at the centre, a white status text over it and a full-size mask on top, stacked in
 * that order over the primary color. The ring's listener is a JunkCleaningView$ProgressListener
 * holding this view.
 */
package ora.lib.junkclean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;
import junklistener.JunkCleaningListener;
import ora.lib.common.ui.view.MaskingView;

/** The junk cleaning animation: process bars, a progress ring, a status line and the closing mask. */
public class JunkCleaningView extends FrameLayout {
    public final JunkProcessView processView;
    public final DotProgress dotProgress;
    public final TextView statusText;
    public final MaskingView maskingView;
    public JunkCleaningListener listener;

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 200 dp in pixels. The process view takes half of it as its height.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        processView = new JunkProcessView(context);
        addView(processView, new LayoutParams(size, size / 2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        dotProgress = new DotProgress(context, null);
        dotProgress.listener = new JunkCleaningView$ProgressListener(this);
        addView(dotProgress, new LayoutParams(size, size, Gravity.CENTER));
        statusText = new TextView(context);
        statusText.setText(R.string.cleaning);
        statusText.setTextColor(0xFFFFFFFF);
        // -2 is LayoutParams.WRAP_CONTENT, so the text keeps its own size at the centre.
        addView(statusText, new LayoutParams(-2, -2, Gravity.CENTER));
        maskingView = new MaskingView(context);
        // -1 is MATCH_PARENT. Added last, the mask draws above every other child.
        addView(maskingView, new LayoutParams(-1, -1));
        setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
    }

    public void setListener(JunkCleaningListener listener) {
        this.listener = listener;
    }
}
