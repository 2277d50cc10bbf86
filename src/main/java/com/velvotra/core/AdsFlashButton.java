/*
 * Draws a repeating diagonal light sweep over a button. Each qualifying onDraw paints one stroke
 * at the current offset, advances the offset and asks for another frame. When the sweep leaves the
 * view, it pauses two seconds through a posted restart runnable. All animation state lives in the
 * shared FlashEffect, which the constructor fills and the setters and detach handler adjust.
 */
package com.velvotra.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import adsutil.FlashEffect;
import adsutil.ViewUtils;
import logging.Logger2;

public class AdsFlashButton extends AppCompatButton {
    public final FlashEffect flashState = new FlashEffect();

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashState.view = this;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashState.paint = paint;
        paint.setStyle(Paint.Style.STROKE);
        flashState.paint.setColor(Color.WHITE);
        flashState.paint.setStrokeWidth(100.0F);
        flashState.path = new Path();
        Logger2 utilsLogger = ViewUtils.logger;
        // 8dp converted to pixels, for example 21 at density 2.625. A result truncated to 0 on
        // very low densities becomes 1, so the offset always advances.
        int step = (int) (8.0F * context.getResources().getDisplayMetrics().density);
        flashState.step = step != 0 ? step : 1;
    }

    public int getFlashColor() {
        return flashState.paint.getColor();
    }

    public void setFlashColor(int color) {
        flashState.paint.setColor(color);
    }

    public void setFlashEnabled(boolean enabled) {
        // invalidate makes the change visible at once; after re-enabling, onDraw schedules its own
        // following frames again.
        flashState.enabled = enabled;
        View view = flashState.view;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing waiting along with the removed restart lets the first onDraw after reattachment
        // draw again instead of staying blocked.
        View view = flashState.view;
        if (view != null) {
            view.removeCallbacks(flashState.restartRunnable);
            flashState.waiting = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FlashEffect flash = flashState;
        // Nothing is drawn while the view is disabled, the flash is off, or a restart delay is
        // pending.
        if (flash.view.isEnabled() && flash.enabled && !flash.waiting) {
            int width = flash.view.getWidth();
            int height = flash.view.getHeight();
            Runnable restartRunnable = flash.restartRunnable;
            // The first qualifying draw paints nothing and only schedules the first sweep two
            // seconds later.
            if (flash.firstDraw) {
                flash.firstDraw = false;
                flash.offset = -height;
                flash.waiting = true;
                flash.view.postDelayed(restartRunnable, 2000L);
            } else {
                flash.path.reset();
                // A 45-degree line from lower left to upper right, overshooting each edge by 50px
                // so both ends of the 100px stroke lie outside the view.
                flash.path.moveTo(flash.offset - 50, height + 50);
                flash.path.lineTo(flash.offset + height + 50, -50.0F);
                flash.path.close();
                // Alpha rises from 0.1 to 0.3 until the peak position, then falls back to 0.1
                double heightValue = height;
                // With height 100 and width 400: peak = (200 + 400) * 0.3 - 100 = 80. Offset -100
                // gives alpha 0.1 (paint alpha 25), offset 80 gives 0.3 (76), and offset 500 gives
                // 0.3 - 420 / 420 * 0.2 = 0.1 again.
                double peak = (height * 2 + width) * 0.3 - heightValue;
                int offset = flash.offset;
                double position = offset;
                double alpha = position < peak
                        ? (offset + height) / (peak + heightValue) * 0.19999999999999998 + 0.1
                        : 0.3 - (position - peak) / (width - peak + heightValue) * 0.19999999999999998;
                flash.paint.setAlpha((int) (alpha * 255.0));
                canvas.drawPath(flash.path, flash.paint);
                // The sweep ends once the offset reaches width + height + 50 (550 in the example)
                // and rewinds to -height to wait; otherwise postInvalidate drives the next frame.
                if ((flash.offset += flash.step) >= width + height + 50) {
                    flash.offset = -height;
                    flash.waiting = true;
                    flash.view.postDelayed(restartRunnable, 2000L);
                } else {
                    flash.view.postInvalidate();
                }
            }
        }
    }
}
