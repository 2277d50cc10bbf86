package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Title bar of the locking screen: the menu button (anchorView) opens popupContentView in a
 * MenuPopupWindow, built on first use and kept in popupWindow.
 */
public class LockingTitleBar extends LinearLayout {
    public PopupWindow popupWindow;
    public final ViewGroup popupContentView;
    public final View anchorView;

    public LockingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupContentView = new LinearLayout(context);
        anchorView = new View(context);
        addView(anchorView);
    }

    public static final class MenuPopupWindow extends PopupWindow {
        public MenuPopupWindow(ViewGroup contentView) {
            super(contentView.getContext());
        }
    }
}
