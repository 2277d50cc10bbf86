package ora.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home tab's scroll view; its content fills at least the visible height.
 */
public class FullSizeScrollView extends ScrollView {
    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }
}
