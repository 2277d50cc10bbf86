package license;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.listener2.ActionClickListener;

/** The upgrade entry view; a click opens the upgrade screen. */
public class LicenseUpgradeView extends FrameLayout {
    public LicenseUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ActionClickListener(this, 2));
    }
}
