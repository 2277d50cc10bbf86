package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.media.r3_2;

import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterSlider;

/**
 * Same dispatch as LayoutTouchListener. The slider branch also drags the thumb vertically and
 * records the start y for that.
 */
public final class SliderTouchListener implements View.OnTouchListener {
    public final int type;
    public final RelativeLayout layout;

    public SliderTouchListener(RelativeLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0: {
                return r3_2.d((r3_2)layout, view, event);
            }
            default: {
                BeforeAfterSlider layout = (BeforeAfterSlider) this.layout;
                int defaultValue = BeforeAfterSlider.DEFAULT_VALUE;
                switch (event.getAction()) {
                    case 0: {
                        layout.startX = event.getX();
                        layout.startY = event.getY();
                        break;
                    }
                    case 2: {
                        final float dx = event.getX() - layout.startX;
                        final float dy = event.getY() - layout.startY;
                        final float translateClamped = layout.translateClamped(dx);
                        final View thumb = layout.thumb;
                        final float translationY = thumb.getTranslationY();
                        // Keep the thumb's vertical offset within its bounds
                        float clampedDy;
                        // The new translation (translationY + dy) is held between -thumbOffsetX
                        // and -thumbOffsetY, which assumes thumbOffsetY is not above thumbOffsetX.
                        // For example, with thumbOffsetX 200, translationY -150 and dy -80,
                        // clampedDy becomes -50 and the thumb stops at -200.
                        if (-translationY - dy > layout.thumbOffsetX) {
                            clampedDy = -layout.thumbOffsetX - translationY;
                        } else if (-translationY - dy < layout.thumbOffsetY) {
                            clampedDy = -layout.thumbOffsetY - translationY;
                        } else {
                            clampedDy = dy;
                        }
                        thumb.setTranslationY(translationY + clampedDy);
                        final BeforeAfterSlider.OnMoveHorizontalListener moveListener = layout.moveListener;
                        if (moveListener != null) {
                            moveListener.slide(translateClamped);
                            break;
                        }
                        break;
                    }
                }
                return true;
            }
        }
    }
}
