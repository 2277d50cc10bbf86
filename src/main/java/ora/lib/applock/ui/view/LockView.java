/*
 * Holds the locking screen's parts as public fields for other code to assign and read. The view
 * adds no children of its own, and its view references stay null until set.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The locking screen's panel (pattern or PIN input, menu and forgot popups) over a locked app. */
public class LockView extends FrameLayout {
    public android.widget.TextView inputTextView;
    public MenuItem menuItem;
    public MenuItem menuItemView;
    public MenuListener menuListener;
    /**
     * popup and forgetPopup are separate holders, so each keeps its own window.
     */
    public final Popup popup = new Popup();
    public final Popup forgetPopup = new Popup();
    public final LockPanel lockPanel = new LockPanel();

    /** The input panel's mode (2: the forgot-password step). */
    public static final class LockPanel {
        /**
         * 0 until setMode is called.
         */
        public int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    public static final class MenuItem {
        public android.widget.CompoundButton toggle;

        /**
         * toggle starts null, so it must be assigned before this is called.
         */
        public void setMenuChecked(boolean checked) {
            toggle.setChecked(checked);
        }
    }

    public static final class Popup {
        public android.widget.PopupWindow popupWindow;
    }

    public interface MenuListener {
        void onMenuItemClicked(int id);

        void onMenuItemChecked(int id, boolean checked);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
