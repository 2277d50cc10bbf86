// Stand-in for MPAndroidChart's BarLineChartBase: axes, grid, limit lines and highlight markers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected boolean mDrawGridBackground = true;
    protected boolean mScaleEnabled = true;
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * This is only stored, and the chart has no touch handling, so there is no pinch zoom or drag
     * as in MPAndroidChart.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** Extra space on each side of the x range (bars need half a bar width). */
    protected float xSpace() {
        return 0f;
    }

    /** Whether the y range always includes zero. */
    protected boolean yFromZero() {
        return false;
    }

    private void calcAxis(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            min = mData.getYMin();
            max = mData.getYMax();
        }
        if (yFromZero()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        axis.calculate(min, max + Math.abs(max - min) * 0.1f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcAxis(mAxisLeft);
        calcAxis(mAxisRight);
        float space = xSpace();
        mXAxis.calculate(mData.getXMin() - space, mData.getXMax() + space);
        float density = getResources().getDisplayMetrics().density;
        // The side offsets use a fixed 40 dp label width, whereas MPAndroidChart measures the
        // widest y-axis label to size them.
        float labelWidth = 40f * density;
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() ? labelWidth : 8f * density);
        float right = getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? labelWidth : 8f * density);
        float top = getPaddingTop() + 8f * density;
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? mXAxis.getTextSize() * 2f : 8f * density);
        mViewPortHandler.setContent(left, top, right, bottom);
        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepare(mXAxis.mAxisMinimum, xRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepare(mXAxis.mAxisMinimum, xRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.contentRect, mGridBackgroundPaint);
        }
        drawXAxis(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        drawData(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        // Neither the legend nor the description is ever drawn here, though MPAndroidChart draws
        // both during onDraw.
        drawMarkers(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        Transformer trans = mLeftAxisTransformer;
        float[] entries = mXAxis.computeEntries();
        if (mXAxis.isDrawGridLinesEnabled()) {
            mXPaint.setStyle(Paint.Style.STROKE);
            mXPaint.setColor(mXAxis.getGridColor());
            mXPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            mXPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float value : entries) {
                float x = trans.pixelX(value);
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mXPaint);
            }
            mXPaint.setPathEffect(null);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mXPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mXPaint);
        }
        mXPaint.setStyle(Paint.Style.FILL);
        mXPaint.setColor(mXAxis.getTextColor());
        mXPaint.setTextSize(mXAxis.getTextSize());
        mXPaint.setTextAlign(Paint.Align.CENTER);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() - 4f : mViewPortHandler.contentBottom() + mXAxis.getTextSize() * 1.4f;
        for (float value : entries) {
            canvas.drawText(mXAxis.getFormattedLabel(value), trans.pixelX(value), y, mXPaint);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight high : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() != high.getX()) {
                    continue;
                }
                Transformer trans = getTransformer(set.getAxisDependency());
                float x = trans.pixelX(e.getX());
                float y = trans.pixelY(e.getY() * mPhaseY);
                drawHighlightIndicator(canvas, set, x, y);
                if (mMarker != null) {
                    mMarker.refreshContent(e, high);
                    mMarker.draw(canvas, x, y);
                }
                break;
            }
        }
    }

    /**
     * This is empty here and BarChart does not override it, so highlighted bars get no overlay,
     * whereas MPAndroidChart redraws them in the data set's highlight colour.
     */
    protected void drawHighlightIndicator(Canvas canvas, IDataSet<? extends Entry> set, float x, float y) {
    }

    protected abstract void drawData(Canvas canvas);
}
