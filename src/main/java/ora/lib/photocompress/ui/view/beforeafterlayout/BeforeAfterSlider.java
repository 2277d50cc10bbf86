/*
 * Horizontal before/after slider. It inflates a seekbar with a thumb and a line into itself. The
 * layout and the line share one `LayoutTouchListener`, and the thumb has its own
 * `SliderTouchListener`; both are built with this view. `translateClamped` moves the whole view
 * sideways while keeping its translation within ±`distanceXMax`. `setHighOfThumb` offsets the
 * thumb vertically.
 */
package ora.lib.photocompress.ui.view.beforeafterlayout;

import app.ui.listeners.LayoutTouchListener;
import app.ui.listeners.SliderTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

public class BeforeAfterSlider extends RelativeLayout {

    public static final int DEFAULT_VALUE;

    public float startX;
    public float startY;

    public final View seekbarView;
    public final ImageView thumb;
    public final View line;
    public BeforeAfterSlider.OnMoveHorizontalListener moveListener;
    /**
     * Starts at 0, which pins the translation at 0 until `setDistanceXMax` is called.
     */
    public float distanceXMax = 0.0F;

    public float thumbOffsetX = 0.0F;
    public float thumbOffsetY = 0.0F;

    static {
        DEFAULT_VALUE = 0;
    }

    public BeforeAfterSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a non-null root, `inflate` attaches the layout and returns that root, so
        // `seekbarView` is this slider itself.
        seekbarView = layoutInflater.inflate(R.layout.item_before_after_seekbar, this);
        thumb = seekbarView.findViewById(R.id.bg_seekbar_thumb);
        line = seekbarView.findViewById(R.id.bg_seekbar_line);
        // One listener instance handles touches on both the layout and the line.
        LayoutTouchListener onTouchListener = new LayoutTouchListener(this, 1);
        seekbarView.setOnTouchListener(onTouchListener);
        line.setOnTouchListener(onTouchListener);
        SliderTouchListener onMoveSeekbarListener = new SliderTouchListener(this, 1);
        thumb.setOnTouchListener(onMoveSeekbarListener);
    }

    /**
     * Returns the delta actually applied, which may be less than requested. With `distanceXMax`
     * 100, current translation 80 and `valueX` 50, the sum 130 exceeds 100, so `valueX` becomes
     * 20, the translation ends at 100, and 20 is returned.
     */
    public final float translateClamped(float valueX) {
        float currentX = getTranslationX();
        float calculatedX = currentX + valueX;
        if (calculatedX < distanceXMax * -1) {
            valueX = (-1) * distanceXMax - currentX;
        } else if (calculatedX > distanceXMax) {
            valueX = distanceXMax - currentX;
        }

        this.setTranslationX(currentX + valueX);
        return valueX;
    }

    public void setDistanceXMax(float distanceXMax) {
        this.distanceXMax = distanceXMax;
    }

    public void setHighOfThumb(float valueY) {
        // Negated so that a positive value moves the thumb up.
        thumb.setTranslationY(-valueY);
    }

    public void setOnMoveHorizontalListener(OnMoveHorizontalListener listener) {
        moveListener = listener;
    }

    public interface OnMoveHorizontalListener {
        void slide(float beforeAfterX);
    }

}
