/*
 * Draws a battery fill as two layered wave shapes, a background and a foreground, clipped to a
 * rounded outline. The first layout with changed bounds sizes both waves to the view width and
 * runs updateWaveState, which turns level into the fill height, amplitude and gradients. It then
 * builds the clip path and starts two endless linear ValueAnimators, whose update listeners
 * receive this view. onDraw rebuilds each wave path every frame from the public offset, top,
 * amplitude, width and count fields, so these fields are the state shared by layout, animators and
 * drawing. Nothing is computed or animated until that first layout sets viewReady.
 */
package ora.battery.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources.ContextColors;

import utils.MathUtils;

import viewlisteners.BgAnimatorListener;
import viewlisteners.BgUpdateListener;
import viewlisteners.FgAnimatorListener;
import viewlisteners.FgUpdateListener;

import logging.Logger2;

public class BatteryAnimView extends View {

    public static final Logger2 LOG = new Logger2("BatteryAnimView");

    /**
     * Set once the matching animator is created, so repeated startAnimations calls never stack a
     * second animator on the same layer.
     */
    public boolean fgRunning = false;
    public boolean bgRunning = false;
    /**
     * False until onLayout runs with changed true; startAnimations and updateWaveState return
     * early before then because width and height are not yet known.
     */
    public boolean viewReady = false;

    /**
     * Horizontal shift of each wave path, read by onDraw when it places the path.
     */
    public float fgOffset = 0;
    public float bgOffset = 0;

    public float bgTop;
    public float fgTop;
    public ValueAnimator fgAnimator;
    public ValueAnimator bgAnimator;

    public float fgAmplitude;
    public float bgAmplitude;
    public int fgWaveCount;
    public int bgWaveCount;
    public float fgWaveWidth;
    public float bgWaveWidth;

    /**
     * Fill fraction expected between 0 and 1; updateWaveState reads it as given and does not clamp
     * it.
     */
    public float level = 0f;

    public final Paint paint = new Paint();
    public final Path bgPath = new Path();
    public final Path fgPath = new Path();

    public LinearGradient bgGradient;
    public LinearGradient fgGradient;

    /**
     * Holds an empty path until onLayout replaces it with the outline.
     */
    public Path maskPath = new Path();

    public int[] fgColors;
    public int[] bgColors;

    public BatteryAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Appends one full wave period, drawn leftwards from the current point.
    public static void addWave(Path path, float amplitude, float waveWidth) {
        // The control point sits a quarter period left and amplitude down (positive y points down
        // on a Canvas), so this half dips below the start line and ends half a period left at the
        // same height.
        path.rQuadTo(-waveWidth / 4f, amplitude, -waveWidth / 2f, 0f);
        // The mirrored half rises above the line, so after both calls the pen is exactly one
        // period left of where it started, ready for the next call.
        path.rQuadTo(-waveWidth / 4f, -amplitude, -waveWidth / 2f, 0f);
    }

    /**
     * Can be called on every layout: it returns before the first layout and skips any layer whose
     * animator was already created.
     */
    public final void startAnimations() {
        if(!viewReady) return;

        if(!fgRunning) {
            LOG.log("startFgWaving");
            fgRunning = true;
            // The value runs from 0 to one wave width, which is the length of one period of the
            // path, and restarts at 0 each cycle.
            fgAnimator = ValueAnimator.ofFloat(0f, fgWaveWidth);
            // The foreground cycle takes 3000 ms and the background 5000 ms, so the two layers
            // move at different speeds.
            fgAnimator.setDuration(3000);
            fgAnimator.setRepeatMode(ValueAnimator.RESTART);
            fgAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fgAnimator.setInterpolator(new LinearInterpolator());

            fgAnimator.addUpdateListener(new FgUpdateListener(this));
            fgAnimator.addListener(new FgAnimatorListener());
            fgAnimator.start();
        }

        if(!bgRunning) {
            LOG.log("startBgWaving");
            bgRunning = true;
            bgAnimator = ValueAnimator.ofFloat(0f, bgWaveWidth);
            bgAnimator.setDuration(5000);
            bgAnimator.setRepeatMode(ValueAnimator.RESTART);
            bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bgAnimator.setInterpolator(new LinearInterpolator());

            bgAnimator.addUpdateListener(new BgUpdateListener(this));
            bgAnimator.addListener(new BgAnimatorListener());
            bgAnimator.start();
        }
    }

    public final void updateWaveState() {
        if(!viewReady) return;

        // Example: height 380 gives surfaceY 338 and a top margin of 30, so level 0.5 puts both
        // tops at 338 * 0.5 + 30 = 199, level 0 at 368 and level 1 at 30.
        float surfaceY = getHeight() * 0.8894737f;

        bgTop = fgTop = surfaceY * (1f - level) + getHeight() * 0.07894737f;

        // min(level, 1 - level) peaks at 0.5, so the sine argument runs from 0 to 90 degrees:
        // level 0 or 1 gives 0, level 0.25 about 14.1 and level 0.5 gives 20, all before
        // MathUtils.dp is applied.
        float realAmplitude = MathUtils.dp(20f * (float) Math.sin(Math.toRadians(180f * Math.min(level, 1f - level))));
        LOG.log(String.format("realAmplitude %f", realAmplitude));
        fgAmplitude = realAmplitude;
        // The background wave is 80 percent as tall as the foreground one.
        bgAmplitude = realAmplitude * 0.8f;
        // Each band includes its upper bound: level 0.25 still picks the low colors and 0.75 the
        // medium ones.
        if(level <= 0.25f) {
            fgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_low_fg_1),
                    ContextColors.getColor(getContext(), R.color.battery_color_low_fg_2),
                    ContextColors.getColor(getContext(), R.color.battery_color_low_fg_3),
                    ContextColors.getColor(getContext(), R.color.battery_color_low_fg_4)
            };
            bgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_low_bg_start),
                    ContextColors.getColor(getContext(), R.color.battery_color_low_bg_end)
            };
        } else if(level <= 0.75f){
            fgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_fg_1),
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_fg_2),
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_fg_3),
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_fg_4)
            };
            bgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_bg_start),
                    ContextColors.getColor(getContext(), R.color.battery_color_medium_bg_end)
            };
        } else {
            fgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_high_fg_1),
                    ContextColors.getColor(getContext(), R.color.battery_color_high_fg_2),
                    ContextColors.getColor(getContext(), R.color.battery_color_high_fg_3),
                    ContextColors.getColor(getContext(), R.color.battery_color_high_fg_4)
            };
            bgColors = new int[]{
                    ContextColors.getColor(getContext(), R.color.battery_color_high_bg_start),
                    ContextColors.getColor(getContext(), R.color.battery_color_high_bg_end)
            };
        }
        if(fgColors.length > 0) {
            // Foreground colors run left to right across the full view width.
            fgGradient = new LinearGradient(0, 0, getWidth(), 0, fgColors, null, Shader.TileMode.CLAMP);
        }
        if(bgColors.length > 0){
            // Background colors run vertically across the band the background crest covers, from
            // bgTop minus to bgTop plus its amplitude.
            bgGradient = new LinearGradient(0, bgTop - bgAmplitude, 0, bgTop + bgAmplitude, bgColors, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Width 400 with wave width 400 gives ceil(1) + 1 = 2 periods, enough for the shifted path to
     * span the view; a non-positive size returns 0, and onDraw then adds no waves.
     */
    public final int waveCount(float waveWidth) {
        if(getWidth() <= 0 || waveWidth <= 0) return 0;
        return (int) (Math.ceil(getWidth() / waveWidth) + 1d);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline clip is applied only on API 26 and above; on older versions the waves draw
        // unclipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(maskPath);
        }

        // Each field is read once into a local so the whole background path is built from one
        // consistent set of values.
        float bgOffsetSnapshot = bgOffset;
        float bgTopSnapshot = bgTop;
        int bgWaveCountSnapshot = bgWaveCount;
        float bgAmplitudeSnapshot = bgAmplitude;
        float bgWaveWidthSnapshot = bgWaveWidth;

        if (bgPath != null) {
            bgPath.reset();
            // The path starts one period left of the offset at the bottom edge, runs right to
            // (count - 1) periods past the offset, climbs to the wave top, then addWave walks
            // count periods back left before close returns to the start; width 400, count 2 and
            // offset 100 span x from -300 to 500.
            bgPath.moveTo(bgOffsetSnapshot - bgWaveWidthSnapshot, getHeight());
            bgPath.lineTo((bgWaveCountSnapshot - 1) * bgWaveWidthSnapshot + bgOffsetSnapshot, getHeight());
            bgPath.lineTo((bgWaveCountSnapshot - 1) * bgWaveWidthSnapshot + bgOffsetSnapshot, bgTopSnapshot);
            for (int i = 0; i < bgWaveCountSnapshot; i++) {
                addWave(bgPath, bgAmplitudeSnapshot, bgWaveWidthSnapshot);
            }
            bgPath.close();

            if (bgGradient != null) {
                // The Paint is shared with the foreground pass below, so this shader is set before
                // the background is drawn.
                paint.setShader(bgGradient);
            }
            paint.setColor(ContextColors.getColor(getContext(), R.color.mem_usage_mid_start));
            canvas.drawPath(bgPath, paint);
        }

        float fgOffsetSnapshot = fgOffset;
        float fgTopSnapshot = fgTop;
        int fgWaveCountSnapshot = fgWaveCount;
        float fgAmplitudeSnapshot = fgAmplitude;
        float fgWaveWidthSnapshot = fgWaveWidth;

        if (fgPath != null) {
            fgPath.reset();
            fgPath.moveTo(fgOffsetSnapshot - fgWaveWidthSnapshot, getHeight());
            fgPath.lineTo((fgWaveCountSnapshot - 1) * fgWaveWidthSnapshot + fgOffsetSnapshot, getHeight());
            fgPath.lineTo((fgWaveCountSnapshot - 1) * fgWaveWidthSnapshot + fgOffsetSnapshot, fgTopSnapshot);
            for (int i = 0; i < fgWaveCountSnapshot; i++) {
                addWave(fgPath, fgAmplitudeSnapshot, fgWaveWidthSnapshot);
            }
            fgPath.close();

            if (fgGradient != null) {
                // If fgGradient is null, the background shader set above stays on the shared Paint
                // for the foreground.
                paint.setShader(fgGradient);
            }
            canvas.drawPath(fgPath, paint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LOG.log("onLayout");
        // Sizes, colors and the outline are recomputed only when the bounds change, while
        // startAnimations below runs on every layout.
        if(changed) {
            viewReady = true;
            // Each wave period spans the full view width.
            fgWaveWidth = getWidth();
            bgWaveWidth = getWidth();
            fgWaveCount = waveCount(fgWaveWidth);
            bgWaveCount = waveCount(bgWaveWidth);

            // Runs after viewReady is set, since updateWaveState returns early otherwise.
            updateWaveState();

            // The top edge starts at p0y and arches upward between the sides with control offset
            // c0y; the bottom edge at p1y bulges downward by c1y, closing a rounded outline.
            float p0y = getHeight() * 0.094736844f;
            float c0y = getHeight() * 0.05263158f;

            float p1y = getHeight() * 0.93157893f;
            float c1y = getHeight() * 0.10526316f;

            maskPath = new Path();
            maskPath.moveTo(0f, p0y);
            maskPath.rQuadTo(getWidth() / 2, -c0y, getWidth(), 0f);
            maskPath.lineTo(getWidth(), p1y);
            maskPath.rQuadTo(-getWidth() / 2, c1y, -getWidth(), 0f);
            maskPath.close();
        }
        startAnimations();
    }

}
