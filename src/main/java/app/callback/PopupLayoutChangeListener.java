/*
 * Keeps the player control's popup placed against the anchor view whenever that view changes size.
 * A move that keeps the same width and height is ignored, and the popup is updated in place at its
 * current size.
 */
package app.callback;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    public final androidx.media3.ui.c_2 playerView;

    public PopupLayoutChangeListener(androidx.media3.ui.c_2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reposition the shown popup only when the view size changed
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            PopupWindow popup = playerView.m;
            if (popup.isShowing()) {
                playerView.q();
                // For example, a view width of 1080, a popup width of 400 and n of 24 give an x
                // offset of 656, and the y offset is minus the popup height minus 24.
                int x = playerView.getWidth() - popup.getWidth();
                int margin = playerView.n;
                popup.update(v, x - margin, -popup.getHeight() - margin, -1, -1);
            }
        }
    }
}
