/*
 * Draws a speed-test dial: a grey background arc, a colored arc for the current speed, and the
 * formatted speed as centered text. The static animator hooks update the background sweep and the
 * text alpha during the intro and pin the sweep at its full 270 degrees when the intro stops.
 * setSpeed and reset change the reading and request a redraw.
 */
package ora.lib.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.NetworkUtils;
import app.model.FormattedSize;

/**
 * Speedometer of the speed test: a 270 degree dial swept in on start, then the current download
 * or upload speed (bits per second) on a logarithmic scale up to 1 Gbps.
 */
public class GaugeView extends View {
    public static final int DEFAULT_VALUE = 0;
    public final long animationDuration = 800L;
    public final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public GaugeCallback listener;
    /**
     * This is the background arc's current length in degrees; it grows to 270 during the intro and
     * is fixed at 270 by stopAnimation.
     */
    public float sweepAngle;
    public float animatedValue;
    public float progress;
    public boolean animating;
    public long speed;
    /**
     * Selects the speed arc's color: blue for Download and purple for Upload.
     */
    public SpeedType speedType = SpeedType.Download;

    public enum SpeedType { Download, Upload }

    public interface GaugeCallback {
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(24f);
        dialPaint.setColor(Color.LTGRAY);
        speedPaint.setStyle(Paint.Style.STROKE);
        speedPaint.setStrokeWidth(24f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f);
    }

    public void setListener(GaugeCallback listener) {
        this.listener = listener;
    }

    /** The dial's sweep-in (Float degrees), then the reading's fade-in (Integer alpha 0-255). */
    public static void updateFromAnimator(GaugeView view, ValueAnimator animator) {
        view.animating = true;
        Object value = animator.getAnimatedValue();
        // The animator's value type decides what it drives: an Integer sets the text alpha, and
        // anything else is taken as a Float sweep angle.
        if (value instanceof Integer) {
            view.textPaint.setAlpha((Integer) value);
        } else {
            view.sweepAngle = (Float) value;
        }
        view.invalidate();
    }

    public static void stopAnimation(GaugeView view) {
        view.animating = false;
        // Ending the intro jumps straight to the full dial, so a cancelled sweep never leaves the
        // dial partly drawn.
        view.sweepAngle = 270f;
        view.invalidate();
    }

    public void setSpeed(long speed, SpeedType type) {
        this.speed = speed;
        this.speedType = type;
        invalidate();
    }

    public void reset() {
        // Only the speed goes back to zero; the download or upload type is kept.
        setSpeed(0, speedType);
    }

    /** Share of the dial for a speed: 0 at 1 Kbps or less, 1 at 1 Gbps or more. */
    public static float fraction(long bps) {
        // Speeds at or below 1024 bps get an empty arc. This also keeps the logarithm below from
        // going negative.
        if (bps <= 1024) {
            return 0f;
        }
        // The dial is logarithmic over 1024^2: 1,048,576 bps gives log(1024)/log(1048576) = 0.5,
        // so the arc covers half the dial, 135 degrees. 1024^3 bps gives exactly 1, and anything
        // faster is capped at 1.
        return (float) Math.min(1d, Math.log((double) bps / 1024) / Math.log(1024d * 1024d));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Padding by the full stroke width keeps the 24 px stroke inside the square used for
        // drawing.
        float pad = dialPaint.getStrokeWidth();
        // The dial is drawn in the top-left square whose side is the view's shorter side.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(pad, pad, size - pad, size - pad);
        // Starting at 135 degrees, which is lower left, and sweeping clockwise by up to 270
        // degrees ends at 45 degrees, lower right, which leaves a gap at the bottom.
        canvas.drawArc(bounds, 135f, sweepAngle, false, dialPaint);
        speedPaint.setColor(speedType == SpeedType.Download ? 0xFF3D7BF7 : 0xFF8E44F2);
        // The speed arc shares the background's start angle and scales its 270 degrees by
        // fraction(speed); at 1,048,576 bps it sweeps 135 degrees.
        canvas.drawArc(bounds, 135f, 270f * fraction(speed), false, speedPaint);
        FormattedSize size1 = NetworkUtils.formatSize(speed);
        canvas.drawText(size1.value + " " + size1.unit, bounds.centerX(), bounds.centerY(), textPaint);
    }
}
