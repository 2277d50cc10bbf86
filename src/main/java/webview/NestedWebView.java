/*
 * Passes the WebView's vertical touch drags to a nested-scrolling parent before the page scrolls
 * itself. onTouchEvent opens a touch-type nested scroll on down, offers each move's delta through
 * dispatchNestedPreScroll, and closes the scroll on up or cancel. Every NestedScrollingChild2
 * method delegates to one NestedScrollingChildHelper, which holds the nested-scroll state.
 */
package webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/** WebView that takes part in nested scrolling, so a coordinator can hide the toolbar above it. */
public class NestedWebView extends WebView implements NestedScrollingChild2 {
    public final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
    /**
     * Reused output buffers for dispatchNestedPreScroll: consumed[1] receives how much of dy the
     * parent took, and offset receives the view's shift in the window.
     */
    public final int[] consumed = new int[2];
    public final int[] offset = new int[2];
    /**
     * Y of the previous touch event in view coordinates, so each move yields a delta.
     */
    public int lastY;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 300 and y 280 give dy 20, a scroll
                // toward the page's end.
                int dy = lastY - y;
                lastY = y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset, ViewCompat.TYPE_TOUCH)) {
                    // Shifts the event by the amount the parent consumed before the WebView's own
                    // handling sees it.
                    event.offsetLocation(0, -consumed[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            default:
                break;
        }
        // The WebView always receives the event as well, so page scrolling and taps keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return helper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        helper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return helper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
