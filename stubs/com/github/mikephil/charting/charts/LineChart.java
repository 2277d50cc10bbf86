// Stand-in for MPAndroidChart's LineChart: draws lines (straight or horizontal bezier), fills, circles and icons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet iset : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) iset;
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            Path path = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = trans.pixelX(e.getX());
                float y = trans.pixelY(e.getY() * mPhaseY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Cubic bezier mode is drawn the same as horizontal bezier here, whereas
                    // MPAndroidChart smooths cubic lines with the set's cubic intensity.
                    float mid = (prevX + x) / 2f;
                    path.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            Drawable fill = set.getFillDrawable();
            // Without a fill drawable nothing is filled, whereas MPAndroidChart then fills with
            // the set's fill colour.
            if (set.isDrawFilledEnabled() && fill != null) {
                Path fillPath = new Path(path);
                float bottom = mViewPortHandler.contentBottom();
                fillPath.lineTo(prevX, bottom);
                fillPath.lineTo(trans.pixelX(set.getEntryForIndex(0).getX()), bottom);
                fillPath.close();
                int saved = canvas.save();
                canvas.clipPath(fillPath);
                fill.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) bottom);
                fill.draw(canvas);
                canvas.restoreToCount(saved);
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mLinePaint.setColor(set.getColor(0));
            canvas.drawPath(path, mLinePaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = trans.pixelX(e.getX());
                float y = trans.pixelY(e.getY() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mLinePaint.setStyle(Paint.Style.FILL);
                    mLinePaint.setColor(set.getCircleColor(i));
                    // Circles have no hole here and take their radius from the line width, unlike
                    // MPAndroidChart's circle radius and hole settings.
                    canvas.drawCircle(x, y, set.getLineWidth() * 2f, mLinePaint);
                }
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (set.getLineWidth() * 4f);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : w;
                    icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                    icon.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void drawHighlightIndicator(Canvas canvas, IDataSet<? extends Entry> iset, float x, float y) {
        LineDataSet set = (LineDataSet) iset;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1f);
        // The highlight lines use the line colour at 1 px, whereas MPAndroidChart uses the set's
        // highlight colour and highlight line width.
        mLinePaint.setColor(set.getColor(0));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
    }
}
