/*
 * A button that draws a soft gradient band over its normal content while flashing is on. A
 * repeating animator moves flashX from 0 to 1 every 1500 ms and invalidates the view on each
 * update; onDraw turns flashX into the band's position.
 */
package com.welvelix.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button with a light band that sweeps across it while flashing is on. */
public class FlashButton extends AppCompatButton {

    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * -1 means no flash is running, and onDraw then draws only the button.
     */
    private float flashX = -1f;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any running animator is cancelled first, so two animators never drive flashX at the same
     * time.
     */
    public void setFlashEnabled(boolean enabled) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        flashX = -1f;
        if (enabled) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                flashX = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates the view after it leaves the
        // window.
        setFlashEnabled(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashX < 0f || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 4f;
        // The band starts fully to the left of the button and ends at its right edge. Example:
        // width 400 gives band 100 and x = -100 + 500 * flashX, so flashX 0.5 places the band from
        // 150 to 250.
        float x = -band + (getWidth() + band) * flashX;
        flashPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), flashPaint);
    }
}
