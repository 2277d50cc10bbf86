package v4;

import android.widget.PopupWindow;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

/** Merged listener, built as new ActivityCallback(target, code): forgets the browser's bookmark tip once dismissed. */
public final class ActivityCallback implements PopupWindow.OnDismissListener {
    public final Object target;
    public final int code;

    public ActivityCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void onDismiss() {
        ((WebBrowserActivity) target).bookmarkTip = null;
    }
}
