package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The locking screen's panel (pattern or PIN input, menu and forgot popups) over a locked app. */
public class LockView extends FrameLayout {
    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
