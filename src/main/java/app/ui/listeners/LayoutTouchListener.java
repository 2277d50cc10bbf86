package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.media.r3_2;

import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterSlider;

/**
 * Type 0 hands the event to r3_2.b, so layout must then be an r3_2. Any other type treats layout
 * as a BeforeAfterSlider.
 */
public final class LayoutTouchListener implements View.OnTouchListener {
    public final int type;
    public final RelativeLayout layout;

    public LayoutTouchListener(RelativeLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0: {
                return r3_2.b((r3_2) layout, view, event);
            }
            default: {
                BeforeAfterSlider layout = (BeforeAfterSlider) this.layout;
                int defaultValue = BeforeAfterSlider.DEFAULT_VALUE;
                switch (event.getAction()) {
                    // ACTION_DOWN (0) records the start x and ACTION_MOVE (2) measures from it. A
                    // move with no earlier down uses whatever startX already holds.
                    case 0: {
                        layout.startX = event.getX();
                        break;
                    }
                    case 2: {
                        // dx is the total offset since the down, not since the last move. For
                        // example, a down at 100 and a move to 130 give 30.
                        final float dx = (event.getX() - layout.startX);
                        final float translateClamped = layout.translateClamped(dx);
                        final BeforeAfterSlider.OnMoveHorizontalListener moveListener = layout.moveListener;
                        if (moveListener != null) {
                            moveListener.slide(translateClamped);
                            break;
                        }
                        break;
                    }
                }
                // The event is always consumed, including up and cancel, so no other handler sees
                // the gesture.
                return true;
            }
        }
    }
}
