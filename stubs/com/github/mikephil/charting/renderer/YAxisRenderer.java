// Stand-in for MPAndroidChart's YAxisRenderer: grid lines, labels and limit lines of a y axis.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        // Once a dash effect is on the paint, later changes to the axis effect are ignored.
        // MPAndroidChart sets it from the axis on every pass.
        if (mGridPaint.getPathEffect() == null) {
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
        }
        Path path = new Path();
        for (float value : mYAxis.computeEntries()) {
            float y = mTrans.pixelY(value);
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
        }
        c.drawPath(path, mGridPaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        boolean right = mYAxis.getAxisDependency() == YAxis.AxisDependency.RIGHT;
        mAxisLabelPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = right ? mViewPortHandler.contentRight() + 4f : mViewPortHandler.contentLeft() - 4f;
        for (float value : mYAxis.computeEntries()) {
            c.drawText(mYAxis.getFormattedLabel(value), x, mTrans.pixelY(value) + mYAxis.getTextSize() / 3f, mAxisLabelPaint);
        }
    }

    public void renderLimitLines(Canvas c) {
        // Only the lines are drawn. MPAndroidChart also draws each limit line's label at its label
        // position.
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            float y = mTrans.pixelY(line.getLimit());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
        }
    }
}
