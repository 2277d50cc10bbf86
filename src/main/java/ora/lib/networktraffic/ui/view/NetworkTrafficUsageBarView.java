/*
 * Draws a horizontal usage bar as thick lines along the top of a background drawable, with its
 * length set by percent of the view width. onDraw picks a look by mode. The single and static
 * modes draw one bar in one color through drawBar. The default auto-fill mode splits the bar
 * between wifiBytes and mobileBytes in two colors. Every line is mirrored from the right edge in
 * right-to-left layouts.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import androidx.core.content.ContextCompat;

import commonutil.AppContext;
import utils.MathUtils;

public class NetworkTrafficUsageBarView extends View {
    public final Paint paint;
    /**
     * Selects the branch onDraw takes; any value other than the three constants draws nothing.
     */
    public int mode = MODE_AUTO_FILL;
    private static final int MODE_SINGLE = 0;
    private static final int MODE_STATIC = 1;
    private static final int MODE_AUTO_FILL = 2;
    public long wifiBytes = 0L;
    public long mobileBytes = 0L;
    /**
     * The share of the view width the bar covers, in whole percent, read on each draw.
     */
    public int percent;

    public NetworkTrafficUsageBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_network_traffic_usage_bar));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth((float) MathUtils.dpToPx(4.0f));
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary));
    }

    /**
     * Draws one bar in the given color from the start edge to the percent position, with the width
     * share computed in integer pixels. The end is pulled back by half a stroke so the round cap
     * stays inside. With start set, the end is never under two and a half strokes, otherwise never
     * under half a stroke. Example: width 400, percent 50 and a 12 px stroke give x = 200 - 6 =
     * 194.
     */
    public final void drawBar(Canvas canvas, int color, boolean start) {
        int width = getWidth();
        float strokeWidth = (float) MathUtils.dpToPx(4.0f);
        float x = (float) (width * percent / 100) - (strokeWidth / 2);
        if (start) {
            x = Math.max(x, strokeWidth * 2.0f + strokeWidth / 2.0f);
        } else {
            x = Math.max(x, strokeWidth / 2);
        }
        float[] par = new float[4];
        // Right-to-left layouts draw the bar from the right edge.
        if (AppContext.isRtl(getContext())) {
            par[0] = width - strokeWidth / 2;
            par[1] = strokeWidth / 2;
            par[2] = width - x;
            par[3] = strokeWidth / 2;
        } else {
            // The line runs half a stroke below the top and starts half a stroke in, so the round
            // start cap reaches the edge without being clipped.
            par[0] = strokeWidth / 2;
            par[1] = strokeWidth / 2;
            par[2] = x;
            par[3] = strokeWidth / 2;
        }
        paint.setColor(color);
        paint.setStrokeCap(Cap.ROUND);
        canvas.drawLines(par, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
        case MODE_SINGLE:
            int colorPrimary = ContextCompat.getColor(getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary);
            drawBar(canvas, colorPrimary, false);
            break;
        case MODE_STATIC:
            int originColor = ContextCompat.getColor(getContext(), R.color.network_traffic_mobile);
            drawBar(canvas, originColor, false);
            break;
        case MODE_AUTO_FILL:
            int color = ContextCompat.getColor(getContext(), R.color.network_traffic_mobile);
            int progressColor = ContextCompat.getColor(getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary);
            long totalBytes = wifiBytes + mobileBytes;
            // With no bytes at all nothing is drawn. When one count is zero, the whole bar takes
            // the other part's color and uses drawBar's start-mode minimum.
            if (totalBytes == 0L) break;
            if (wifiBytes == 0L) {
                drawBar(canvas, progressColor, true);
                break;
            } else if (mobileBytes == 0L) {
                drawBar(canvas, color, true);
                break;
            } else {
                // Splits the bar in proportion to both byte counts, with a gap between the parts.
                int width = getWidth();
                float strokeWidth = (float) MathUtils.dpToPx(4.0f);
                float x = (float) (width * percent / 100) - (strokeWidth / 2);
                x = Math.max(x, 2 * strokeWidth + strokeWidth / 2);
                // This is the first part's share of x, kept at least one and a half strokes long
                // and ending at least one stroke before x. Example: x = 194, a 12 px stroke, 1
                // wifi byte and 3 mobile bytes give 48.5, which lies inside 18 to 182.
                float lengthWifi = (float) (wifiBytes * x / (totalBytes));
                lengthWifi = Math.max(lengthWifi, strokeWidth + strokeWidth / 2);
                lengthWifi = Math.min(lengthWifi, x - strokeWidth);

                float[] par = new float[4];
                if (AppContext.isRtl(getContext())) {
                    par[0] = width - strokeWidth / 2;
                    par[1] = strokeWidth / 2;
                    par[2] = width - lengthWifi;
                    par[3] = strokeWidth / 2;
                } else {
                    par[0] = strokeWidth / 2;
                    par[1] = strokeWidth / 2;
                    par[2] = lengthWifi;
                    par[3] = strokeWidth / 2;
                }
                paint.setColor(color);
                paint.setStrokeCap(Cap.ROUND);
                canvas.drawLines(par, paint);

                float[] par2 = new float[4];
                if (AppContext.isRtl(getContext())) {
                    par2[0] = width - (lengthWifi + strokeWidth / 2);
                    par2[1] = strokeWidth / 2;
                    par2[2] = width - (lengthWifi + strokeWidth / 2);
                    par2[3] = strokeWidth / 2;
                } else {
                    // A zero-length, square-capped line in the second color marks the joint,
                    // centred half a stroke past the first part's end.
                    par2[0] = lengthWifi + strokeWidth / 2;
                    par2[1] = strokeWidth / 2;
                    par2[2] = lengthWifi + strokeWidth / 2;
                    par2[3] = strokeWidth / 2;
                }

                paint.setColor(progressColor);
                paint.setStrokeCap(Cap.SQUARE);
                canvas.drawLines(par2, paint);

                float[] par3 = new float[4];
                if (AppContext.isRtl(getContext())) {
                    par3[0] = width - (lengthWifi + strokeWidth / 2);
                    par3[1] = strokeWidth / 2;
                    par3[2] = width - x;
                    par3[3] = strokeWidth / 2;
                } else {
                    // The second part runs from the joint to x in the second color and ends with a
                    // round cap.
                    par3[0] = lengthWifi + strokeWidth / 2;
                    par3[1] = strokeWidth / 2;
                    par3[2] = x;
                    par3[3] = strokeWidth / 2;
                }
                paint.setStrokeCap(Cap.ROUND);
                canvas.drawLines(par3, paint);
            }
        }
    }
}
