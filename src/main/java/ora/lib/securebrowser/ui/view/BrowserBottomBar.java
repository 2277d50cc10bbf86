/*
 * Inflates the four navigation buttons and sends all their clicks to one Listener, passing the
 * clicked view's id so the listener can tell them apart. Back and forward are kept as fields so
 * that updateNavigation can enable or disable them from the page's history state.
 */
package ora.lib.securebrowser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import battery.clean.master.antivirus.ora.R;

/** The browser's bottom bar: back, forward, home and refresh. */
public class BrowserBottomBar extends LinearLayout {

    public interface Listener {
        void onBottomBarButtonClick(int buttonId);
    }

    public final View backButton;
    public final View forwardButton;
    public Listener listener;

    public BrowserBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_browser_bottom_bar, this);
        backButton = findViewById(R.id.ib_browser_back);
        forwardButton = findViewById(R.id.ib_browser_forward);
        for (int id : new int[]{R.id.ib_browser_back, R.id.ib_browser_forward, R.id.ib_browser_home, R.id.ib_browser_refresh}) {
            findViewById(id).setOnClickListener(v -> {
                // The listener is read at click time, so it may be set after construction; while
                // none is set, clicks are ignored.
                if (listener != null) {
                    listener.onBottomBarButtonClick(v.getId());
                }
            });
        }
    }

    public void updateNavigation(boolean canGoBack, boolean canGoForward) {
        backButton.setEnabled(canGoBack);
        forwardButton.setEnabled(canGoForward);
    }
}
