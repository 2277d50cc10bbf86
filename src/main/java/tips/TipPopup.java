/*
 * Callers set anchorView, contentView, text, backgroundColor and optionally dismissListener, then
 * call show. show wraps the content view in a focusable, wrap-content PopupWindow dropped below
 * the anchor. dismiss closes the last window shown and does nothing before the first show.
 */
package tips;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A one-off tip bubble shown under an anchor view until touched outside. */
public final class TipPopup {
    public final Activity activity;
    public View anchorView;
    public String text;
    public int backgroundColor;
    public View contentView;
    public PopupWindow.OnDismissListener dismissListener;
    public PopupWindow window;

    public TipPopup(Activity activity) {
        this.activity = activity;
    }

    public static CharSequence formatMessage(String message) {
        return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
    }

    public void show() {
        contentView.setBackgroundColor(backgroundColor);
        contentView.setContentDescription(text);
        // The fourth argument makes the window focusable. Together with setOutsideTouchable, a
        // touch outside the window closes it and runs dismissListener.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(dismissListener);
        window.showAsDropDown(anchorView);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
