/*
 * Wraps an MPAndroidChart LineChart for battery history. The chart is read-only: x labels sit at
 * the bottom, the grid is dashed, and only the right y axis is shown. loadChartData pulls either
 * the current or the temperature series for the active record type from the BatteryHistory
 * instance. It pads short series to a fixed width with an invisible placeholder set so the real
 * points sit at the right end, and it records the x positions of the maximum and minimum.
 * drawChartData then sizes the y axis in steps of hundreds, draws a base line and highlights those
 * extremes so the marker view appears at them. The view also acts as the marker's delegate,
 * supplying the unit text, and as the source for the x-axis label formatter.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import compat.ColorResources;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import utils.MathUtils;

import fp.BatteryHistory;


import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jp.ChartXAxisValueFormatter;

import logging.Logger2;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import app.main.AppPrefs;

public class BatteryInfoChartContainerView extends FrameLayout implements ChartMarkerView.ChartMarkerDelegate {

    public static final Logger2 LOG = new Logger2("BatteryInfoChartContainerView");

    public static final int CONTENT_CURRENT = 0;
    public static final int CONTENT_TEMPERATURE = 1;

    public final LineChart chart;
    /**
     * contentType and recordType only take effect at the next loadChartData call; the setters do
     * not redraw.
     */
    public int contentType = CONTENT_CURRENT;
    public int recordType = 0;
    /**
     * Filled by loadChartData and read by drawChartData to place the highlights, so drawChartData
     * needs a preceding load to mark the right points.
     */
    public int maxIndex = 0;
    public int minIndex = 0;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }

    public BatteryInfoChartContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LOG.debug("initView");

        chart = new LineChart(context);
        addView(chart, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // x axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ChartXAxisValueFormatter(BatteryInfoChartContainerView.this));
        // Forcing 7 labels spaces them evenly across the full x range, including any padded part.
        xAxis.setLabelCount(7, true);
        xAxis.setTextColor(ColorResources.ContextColors.getColor(getContext(), R.color.text_light));
        xAxis.setDrawAxisLine(false);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(ColorResources.ContextColors.getColor(getContext(), R.color.border_weak));
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f));

        // Y axis (left)
        chart.getAxisLeft().setEnabled(false);

        // Y axis (right)
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setTextColor(ColorResources.ContextColors.getColor(getContext(), R.color.text_light));
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setGridLineWidth(1f);
        yAxisRight.setGridColor(ColorResources.ContextColors.getColor(getContext(), R.color.border_weak));
        yAxisRight.setGridDashedLine(new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f));

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        // With touch disabled, highlights come only from drawChartData, which makes the marker a
        // fixed min/max annotation.
        chart.setTouchEnabled(false);
        chart.setMaxVisibleValueCount(200);

        ChartMarkerView markerView = new ChartMarkerView(getContext());
        // The marker's value text view is wired up here by hand, after construction, before the
        // marker is attached to the chart.
        markerView.valueTextView = markerView.findViewById(R.id.tv_value);
        markerView.setDelegate(this);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    @Override
    public String getUnitString() {
        // Current is always shown in mA. For temperature, a preference value of 1 gives the
        // Celsius sign, and any other value gives Fahrenheit. An unknown content type gets an
        // empty unit.
        switch (contentType) {
            case CONTENT_CURRENT:
                return "mA";
            case CONTENT_TEMPERATURE:
                int unit = AppPrefs.getTemperatureUnit(getContext());
                return unit == 1 ? "\u2103" : "\u2109";
            default:
                return "";
        }
    }

    public final void loadChartData() {
        List<Float> data = null;

        switch (contentType) {
            case CONTENT_CURRENT:
                data = BatteryHistory.getInstance().getCurrentHistory(recordType);
                break;
            case CONTENT_TEMPERATURE:
                BatteryHistory bh = BatteryHistory.getInstance();
                // The temperatures are copied into a new list while holding bh's monitor, so a
                // writer that synchronizes on the same instance cannot change a record list during
                // the copy.
                synchronized (bh) {
                    switch (recordType) {
                        case 0:
                            data = bh.recordsType0.stream().map(record -> record.temperature).collect(Collectors.toList());
                            break;
                        case 1:
                            data = bh.recordsType1.stream().map(record -> record.temperature).collect(Collectors.toList());
                            break;
                        case 2:
                            data = bh.recordsType2.stream().map(record -> record.temperature).collect(Collectors.toList());
                            break;
                    }
                }
                break;
        }

        // Temperature data stays null for a record type outside 0 to 2, and any other content type
        // leaves it null too; both cases leave the chart as it was.
        if (data == null) {
            return;
        }

        // Special handling of very short data

        int num;
        // The fixed width is 61 points for record types 0 and 1 and 25 for type 2. Other types get
        // 0, which makes the padding branch unreachable for them.
        if (recordType == 0 || recordType == 1) {
            num = 61;
        } else if (recordType == 2) {
            num = 25;
        } else {
            num = 0;
        }
        // Example: record type 2 with 10 values gives offset 15. The real points go to x 15..24
        // and the placeholders cover x 0..24, so the line ends flush right and the x axis still
        // spans the full 25 slots.
        if (data.size() < num) {
            ArrayList<Entry> chartEntries = new ArrayList<>();
            ArrayList<Entry> placeHolderEntries = new ArrayList<>();
            // The indices are reset for each load so extremes from an earlier series cannot carry
            // over.
            maxIndex = minIndex = 0;
            for (int i = 0; i < num; ++i) {
                placeHolderEntries.add(new Entry(i, 0, true));
            }

            int offset = num - data.size();
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            Entry maxEntry = null;
            Entry minEntry = null;
            for (int i = offset; i < num; ++i) {
                float value = data.get(i - offset);
                Entry entry = new Entry(i, value, false);
                chartEntries.add(entry);

                // The strict comparisons keep the first occurrence on ties. If every value is
                // equal, maxIndex and minIndex both point at the first real point.
                if (max < value) {
                    max = value;
                    maxIndex = i;
                    maxEntry = entry;
                }

                if (min > value) {
                    min = value;
                    minIndex = i;
                    minEntry = entry;
                }
            }

            com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(chartEntries, "");
            final int chartEntryCount = chartEntries.size();
            // A line needs two points, so a lone value is drawn as a circle in the primary colour
            // instead of carrying min/max icons.
            if (chartEntryCount == 1) {
                // A single entry is drawn in the primary color
                set.setDrawCircles(true);
                int color = ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary);
                // The circle colour list is reduced to exactly one colour, which every drawn
                // circle then uses.
                if (set.getCircleColors() == null) {
                    set.setCircleColors(new ArrayList<>());
                }
                set.getCircleColors().clear();
                set.getCircleColors().add(color);
            } else {
                set.setDrawCircles(false);

                if (maxEntry != null) {
                    // The icons mark the extremes; they appear because setDrawIcons(true) is
                    // called on this set.
                    maxEntry.setIcon(ColorResources.Drawables.getDrawable(
                            getContext(), R.drawable.shape_circle));
                }

                if (minEntry != null) {
                    minEntry.setIcon(ColorResources.Drawables.getDrawable(
                            getContext(), R.drawable.shape_circle));
                }
            }

            set.setDrawIcons(true);
            set.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setLineWidth(1.5f);
            set.setColor(ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary));
            set.setDrawFilled(true);
            set.setFillDrawable(getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme()));
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set.setDrawValues(false);
            set.setDrawVerticalHighlightIndicator(false);
            set.setDrawHorizontalHighlightIndicator(false);

            // The placeholder set is invisible and draws no values; it only stretches the x range
            // to num points. It sits at index 1, so drawChartData's axis sizing uses the real set
            // at index 0.
            com.github.mikephil.charting.data.LineDataSet emptySet = new com.github.mikephil.charting.data.LineDataSet(placeHolderEntries, "");
            emptySet.setDrawValues(false);
            emptySet.setVisible(false);
            drawChartData(new com.github.mikephil.charting.data.LineData(new ILineDataSet[]{set, emptySet}));
            return;
        }

        // When the series already fills the fixed width, it is plotted from x 0 without padding,
        // and the circle special case does not apply.
        ArrayList<Entry> entries = new ArrayList<>();
        maxIndex = minIndex = 0;

        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        Entry maxEntry = null;
        Entry minEntry = null;
        for (int i = 0; i < data.size(); ++i) {
            float percent = data.get(i);
            Entry entry = new Entry(i, percent, false);
            entries.add(entry);

            if (max < percent) {
                max = percent;
                maxIndex = i;
                maxEntry = entry;
            }

            if (min > percent) {
                min = percent;
                minIndex = i;
                minEntry = entry;
            }
        }

        if (maxEntry != null) {
            maxEntry.setIcon(ColorResources.Drawables.getDrawable(getContext(), R.drawable.shape_circle));
        }

        if (minEntry != null) {
            minEntry.setIcon(ColorResources.Drawables.getDrawable(getContext(), R.drawable.shape_circle));
        }

        com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(entries, "");
        set.setDrawCircles(false);
        set.setDrawIcons(true);
        set.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1.5f);
        set.setColor(ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary));
        set.setDrawFilled(true);
        set.setFillDrawable(getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme()));
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawValues(false);
        set.setDrawVerticalHighlightIndicator(false);
        set.setDrawHorizontalHighlightIndicator(false);

        drawChartData(new com.github.mikephil.charting.data.LineData(new ILineDataSet[]{set}));
    }

    private void setYAxisDashedLine(YAxis yAxis) {
        com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        com.github.mikephil.charting.renderer.YAxisRenderer originalRenderer = chart.getRendererRightYAxis();
        chart.setRendererRightYAxis(new DashedRightAxisRenderer(viewPortHandler, yAxis, originalRenderer.getTransformer()));
        yAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f));
    }

    public final void drawChartData(com.github.mikephil.charting.data.LineData data) {
        LOG.debug("drawLineChart");
        // Only data set 0 is measured, which is always the real series here, so the zero-valued
        // placeholders do not affect the axis bounds.
        float max = data.getDataSetByIndex(0).getYMax();
        float min = data.getDataSetByIndex(0).getYMin();

        YAxis yAxis = chart.getAxisRight();
        // Bounds snap to hundreds with headroom, using integer division that truncates toward
        // zero. Example: a max of 347 gives (3 + 2) * 100 = 500. A min of -130 gives (-1 - 2) *
        // 100 = -300, and a min of -50 gives -200. Non-negative minimums and non-positive maximums
        // pin that bound to 0.
        float axisMax = max <= 0 ? 0 : (((int) max / 100) + 2) * 100;
        float axisMin = min >= 0 ? 0 : (((int) min / 100) - 2) * 100;

        yAxis.setAxisMaximum(axisMax);
        yAxis.setAxisMinimum(axisMin);

        // The base line is drawn at the axis minimum, so it always runs along the bottom of the
        // plotted range.
        com.github.mikephil.charting.components.LimitLine baseLimitLine = new com.github.mikephil.charting.components.LimitLine(axisMin, "");
        baseLimitLine.setLabelPosition(com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.RIGHT_TOP);
        baseLimitLine.setLineColor(ColorResources.ContextColors.getColor(getContext(), R.color.border_medium));
        baseLimitLine.setLineWidth(1f);

        List<com.github.mikephil.charting.components.LimitLine> lines = yAxis.getLimitLines();
        // The limit lines are cleared on each draw so that repeated loads do not stack base lines.
        lines.clear();
        lines.add(baseLimitLine);
        if (lines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }

        // The data must be set before highlighting, because the highlights refer to x positions in
        // this data.
        chart.setData(data);

        // High light the max or min line to show the marker view
        if (maxIndex == minIndex) {
            if (chart.getData().getDataSetCount() <= 0) {
                chart.highlightValue(null);
            } else {
                chart.highlightValue(new com.github.mikephil.charting.highlight.Highlight(maxIndex, 0, -1));
            }
        } else {
            com.github.mikephil.charting.highlight.Highlight h1 = new com.github.mikephil.charting.highlight.Highlight(maxIndex, 0, -1);
            com.github.mikephil.charting.highlight.Highlight h2 = new com.github.mikephil.charting.highlight.Highlight(minIndex, 0, -1);
            com.github.mikephil.charting.highlight.Highlight[] highlights = new com.github.mikephil.charting.highlight.Highlight[]{h1, h2};
            // Both extremes are highlighted and recorded as the last highlight, so the marker view
            // is drawn at the maximum and at the minimum.
            chart.highlightValues(highlights);
            chart.setLastHighlighted(highlights);
            chart.invalidate();
        }

        invalidate();
    }

    public final class DashedRightAxisRenderer extends com.github.mikephil.charting.renderer.YAxisRenderer {

        public DashedRightAxisRenderer(com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler, YAxis yAxis, com.github.mikephil.charting.utils.Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        @Override
        public final void renderGridLines(Canvas c) {
            // The axis line's dash effect is copied onto the grid paint before each grid pass. If
            // no dash effect was set, the paint gets a null effect and the grid lines are drawn
            // solid.
            mGridPaint.setPathEffect(mYAxis.getAxisLineDashPathEffect());
            super.renderGridLines(c);
        }
    }
}
