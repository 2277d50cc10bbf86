/*
 * A scan-category row that inflates its layout into itself and exposes a completion icon, an
 * indeterminate progress bar, a title label and a size label for callers to update.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

public final class ScanJunkCategoryView extends FrameLayout {
    public final ImageView completeIcon;
    public final ProgressBar progressView;
    public final TextView sizeView;
    public final TextView titleView;

    public ScanJunkCategoryView(@NonNull Context context) {
        // Only this single-argument constructor exists, so the view is built in code; XML
        // inflation would need one taking an AttributeSet.
        super(context, null, 0);
        // attachToRoot true adds the layout as a child of this FrameLayout and returns this view,
        // so the lookups below find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_scan_junk_category, this, true);
        this.completeIcon = view.findViewById(R.id.iv_complete_sign);
        this.progressView = view.findViewById(R.id.indeterminate_bar);
        this.titleView = view.findViewById(R.id.tv_title);
        this.sizeView = view.findViewById(R.id.tv_size);
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * Writes to the size label, not the title.
     */
    public void setSizeText(String title) {
        this.sizeView.setText(title);
    }
}
