/*
 * Shows a "before" photo and, over it, an "after" photo clipped to the part right of a split
 * point. The split point is held as beforeAfterX in the "before" bitmap's own pixels and turned
 * into view pixels with getCurScale when drawing. Both bitmaps are fitted into one centred frame.
 * The constructor adds three children in this order: a 1px divider, the slider and a bottom
 * handle. The slider is given a travel limit and the divider a centre from onSizeChanged.
 * setBeforeImage resets the split to the middle of the bitmap, and every setter invalidates so
 * onDraw repaints at once.
 */
package ora.lib.photocompress.ui.view.beforeafterlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.billing.ActivityActionHandler;
import beforeafter.DividerView;
import slider.SliderHandle;

/**
 * A photo before and after compression, split by a draggable divider: left of the divider the
 * "before" bitmap, right of it the "after" one (both fitted to the view).
 */
public class BeforeAfterLayout extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public final BeforeAfterSlider slider;
    public final DividerView divider;
    public final SliderHandle sliderHandle;
    /**
     * Runs from 0 to 1; on each frame its listener moves the split to half the "before" width, or
     * to 0 while there is no "before" bitmap.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public boolean interactive = true;
    private Bitmap before;
    private Bitmap after;
    /**
     * Split position in "before" bitmap pixels, not view pixels; onDraw multiplies it by the
     * current scale.
     */
    private float beforeAfterX;
    /**
     * Reused by every onDraw so drawing allocates no new rectangle per frame.
     */
    private final RectF frame = new RectF();

    public BeforeAfterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own onDraw by default; without this the bitmaps would never be
        // painted.
        setWillNotDraw(false);
        divider = new DividerView(context, null);
        divider.setVisibility(INVISIBLE);
        // Children added later draw on top, so the slider and handle sit above the divider.
        addView(divider, new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        slider = new BeforeAfterSlider(context, null);
        slider.setOnMoveHorizontalListener(new ActivityActionHandler(this, 0));
        addView(slider, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        sliderHandle = new SliderHandle(context);
        addView(sliderHandle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        animator.addUpdateListener(animation -> setBeforeAfterX(before == null ? 0 : before.getWidth() / 2.0f));
    }

    public void setBeforeImage(Bitmap bitmap) {
        before = bitmap;
        // Starts the split in the middle of the new bitmap, e.g. 1000 for a 2000px-wide photo.
        beforeAfterX = bitmap.getWidth() / 2.0f;
        invalidate();
    }

    public void setAfterImage(Bitmap bitmap) {
        after = bitmap;
        invalidate();
    }

    public float getBeforeAfterX() {
        return beforeAfterX;
    }

    public void setBeforeAfterX(float x) {
        beforeAfterX = x;
        invalidate();
    }

    /** View pixels per pixel of the "before" bitmap. */
    public float getCurScale() {
        // Returns 1 while there is no bitmap or the view has not been laid out yet.
        if (before == null || getWidth() == 0) {
            return 1f;
        }
        // Fit-inside scale: a 2000x1500 bitmap in a 1080x1920 view gives min(0.54, 1.28) = 0.54,
        // so it is drawn 1080x810.
        return Math.min(getWidth() / (float) before.getWidth(), getHeight() / (float) before.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        slider.setDistanceXMax(w / 2.0f);
        // Centres the 1px divider: for w = 1080 its origin is 539.5.
        divider.originX = (w - 1) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (before == null) {
            return;
        }
        float scale = getCurScale();
        float width = before.getWidth() * scale;
        float height = before.getHeight() * scale;
        // Centres the scaled bitmap: with the 1080x810 example in a 1920px-tall view the frame is
        // 0,555 to 1080,1365.
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(before, null, frame, null);
        if (after != null) {
            canvas.save();
            // Clips to the right of the split: beforeAfterX 1000 at scale 0.54 puts the clip edge
            // at frame.left + 540, the middle of the frame.
            canvas.clipRect(frame.left + beforeAfterX * scale, frame.top, frame.right, frame.bottom);
            canvas.drawBitmap(after, null, frame, null);
            // Restores the unclipped canvas so the clip does not reach anything drawn afterwards.
            canvas.restore();
        }
    }
}
