/*
 * Horizontal progress bar that draws a round-capped line, 6dp thick, over a fixed background
 * drawable. The line's length is proportional to `progress` as a percentage of the view width, and
 * it is mirrored in right-to-left layouts. `setData` stores the value and schedules a redraw.
 */
package ora.lib.photocompress.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import battery.clean.master.antivirus.ora.R;

import commonutil.AppContext;
import utils.MathUtils;

public class CompressProgressBarView extends View {

    public final Paint paint;

    /**
     * Treated as a percentage of width; only the lower end is bounded, by the minimum in `onDraw`.
     */
    public int progress;


    public CompressProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_photo_compress_progress_bar));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(MathUtils.dpToPx(6f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Context context = getContext();
        int color= ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary);
        int width = getWidth();
        float halfStroke = MathUtils.dpToPx(6f) / 2f;
        // The integer product is divided before the stroke is subtracted. With `width` 300,
        // `progress` 50 and a 6dp stroke of 18px, `halfStroke` is 9 and `endX` is 141. The round
        // cap adds 9px on each side, so the visible bar covers 0 to 150. At progress 0, `endX`
        // stays at `halfStroke`, which leaves a single dot.
        float endX = Math.max(progress * width / 100 - halfStroke, halfStroke);
        float[] pts;
        if (AppContext.isRtl(getContext())) {
            // In RTL the same length is measured from the right edge; y equals `halfStroke`, so
            // the stroke touches the top edge.
            pts = new float[]{width - halfStroke, halfStroke, width - endX, halfStroke};
        } else {
            pts = new float[]{halfStroke, halfStroke, endX, halfStroke};
        }
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(pts, paint);
    }

    public void setData(int progress) {
        this.progress = progress;
        // Schedules `onDraw` with the new value.
        invalidate();
    }

}
