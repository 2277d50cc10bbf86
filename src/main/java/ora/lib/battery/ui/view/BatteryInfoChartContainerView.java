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

import d0.ColorResources;

import e9.e_2;

import ei.MathUtils;

import fp.BatteryHistory;

import i9.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jp.ChartXAxisValueFormatter;

import og.Logger2;

import z8.i_2;
import z8.j_2;

import app.main.AppPrefs;

/**
 * Hosts a line chart of battery current or temperature history for one record type, and supplies
 * the unit shown by its marker.
 */
public class BatteryInfoChartContainerView extends FrameLayout implements ChartMarkerView.ChartMarkerDelegate {

    public static final Logger2 LOG = new Logger2("BatteryInfoChartContainerView");

    public static final int CONTENT_CURRENT = 0;
    public static final int CONTENT_TEMPERATURE = 1;

    public final LineChart chart;
    public int contentType = CONTENT_CURRENT;
    public int recordType = 0;
    /**
     * Hold the x positions of the largest and smallest plotted values from the last load;
     * drawChartData highlights these.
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
        i_2 xAxis = chart.getXAxis();
        xAxis.G = i_2.a_2.BOTTOM;
        xAxis.f = new ChartXAxisValueFormatter(BatteryInfoChartContainerView.this);
        xAxis.n = 7;
        xAxis.q = true;
        xAxis.e = ColorResources.ContextColors.getColor(getContext(), R.color.text_light);
        xAxis.s = false;
        xAxis.h = g_2.c(1f);
        xAxis.g = ColorResources.ContextColors.getColor(getContext(), R.color.border_weak);
        xAxis.v = new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f);

        // Y axis (left)
        chart.getAxisLeft().a = false;

        // Y axis (right)
        j_2 yAxisRight = chart.getAxisRight();
        yAxisRight.e = ColorResources.ContextColors.getColor(getContext(), R.color.text_light);
        yAxisRight.s = false;
        yAxisRight.h = g_2.c(1f);
        yAxisRight.g = ColorResources.ContextColors.getColor(getContext(), R.color.border_weak);
        yAxisRight.v = new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f);

        chart.getDescription().a = false;
        chart.getLegend().a = false;
        // With touch and scaling off, highlights come only from drawChartData.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.setMaxVisibleValueCount(200);

        // This view is the marker delegate, so the marker takes its unit from getUnitString.
        ChartMarkerView markerView = new ChartMarkerView(getContext());
        markerView.valueTextView = markerView.findViewById(R.id.tv_value);
        markerView.setDelegate(this);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    @Override
    public String getUnitString() {
        // The temperature unit follows the app preference: 1 gives Celsius and any other value
        // gives Fahrenheit. An unknown content type gives an empty unit.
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
                // The temperature lists are copied inside a block synchronized on the
                // BatteryHistory instance, so the copy cannot overlap other code that locks the
                // same instance.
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

        // An unknown content or record type leaves data null. The chart, maxIndex and minIndex
        // then keep their previous state.
        if (data == null) {
            return;
        }

        // Special handling of very short data

        int num;
        // A full series has 61 points for record types 0 and 1, and 25 for type 2. Any other type
        // gives num 0, so the short-data branch is never taken.
        if (recordType == 0 || recordType == 1) {
            num = 61;
        } else if (recordType == 2) {
            num = 25;
        } else {
            num = 0;
        }
        // Shorter histories are right-aligned. For example, 10 values with num 61 take x positions
        // 51 to 60. A second set of 61 zero placeholders spans the whole x range.
        if (data.size() < num) {
            ArrayList<Entry> chartEntries = new ArrayList<>();
            ArrayList<Entry> placeHolderEntries = new ArrayList<>();
            // Reset first, so an empty list leaves both indices at 0.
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

                // Strict comparisons keep the first occurrence when the max or min value repeats.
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

            a9.j_2 set = new a9.j_2(chartEntries, "");
            final int chartEntryCount = chartEntries.size();
            if (chartEntryCount == 1) {
                // A single entry is drawn in the primary color
                set.J = true;
                int color = ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary);
                if (set.D == null) {
                    set.D = new ArrayList<>();
                }
                set.D.clear();
                set.D.add(color);
            } else {
                set.J = false;

                if (maxEntry != null) {
                    maxEntry.d = ColorResources.Drawables.getDrawable(
                            getContext(), R.drawable.shape_circle);
                }

                if (minEntry != null) {
                    minEntry.d = ColorResources.Drawables.getDrawable(
                            getContext(), R.drawable.shape_circle);
                }
            }

            set.k = true;
            set.C = a9.j_2.a_2.HORIZONTAL_BEZIER;
            set.q0(1.5f);
            set.l0(ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary));
            set.B = true;
            set.y = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());
            set.d = j_2.a_2.RIGHT;
            set.j = false;
            set.u = false;
            set.v = false;

            a9.j_2 emptySet = new a9.j_2(placeHolderEntries, "");
            emptySet.j = false;
            emptySet.n = false;
            drawChartData(new a9.i_2(new e_2[]{set, emptySet}));
            return;
        }

        // A full-length history is plotted from x 0 with no placeholder set.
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

        // With an empty list both entries stay null and no circle is drawn.
        if (maxEntry != null) {
            maxEntry.d = ColorResources.Drawables.getDrawable(getContext(), R.drawable.shape_circle);
        }

        if (minEntry != null) {
            minEntry.d = ColorResources.Drawables.getDrawable(getContext(), R.drawable.shape_circle);
        }

        a9.j_2 set = new a9.j_2(entries, "");
        set.J = false;
        set.k = true;
        set.C = a9.j_2.a_2.HORIZONTAL_BEZIER;
        set.q0(1.5f);
        set.l0(ColorResources.ContextColors.getColor(getContext(), R.color.colorPrimary));
        set.B = true;
        set.y = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());
        set.d = j_2.a_2.RIGHT;
        set.j = false;
        set.u = false;
        set.v = false;

        drawChartData(new a9.i_2(new e_2[]{set}));
    }

    private void setYAxisDashedLine(j_2 yAxis) {
        i9.h_2 viewPortHandler = chart.getViewPortHandler();
        h9.a_2 originalRenderer = chart.getRendererRightYAxis();
        chart.setRendererRightYAxis(new DashedRightAxisRenderer(viewPortHandler, yAxis, originalRenderer.d));
        yAxis.u = new DashPathEffect(new float[]{
                MathUtils.dpToPx(5f), MathUtils.dpToPx(5f)}, 0f);
    }

    public final void drawChartData(a9.i_2 data) {
        LOG.debug("drawLineChart");
        float max = data.c(0).b();
        float min = data.c(0).i();

        z8.a_2 yAxis = chart.getAxisRight();
        // The bounds round outward to whole hundreds plus a margin of two hundreds. For example,
        // max 350 gives (3 + 2) * 100 = 700, and min -150 gives (-1 - 2) * 100 = -300. The int
        // cast truncates toward zero, so max 99 gives 200. A non-positive max or a non-negative
        // min pins that bound to 0.
        float axisMax = max <= 0 ? 0 : (((int) max / 100) + 2) * 100;
        float axisMin = min >= 0 ? 0 : (((int) min / 100) - 2) * 100;

        yAxis.e(axisMax);
        yAxis.f(axisMin);

        z8.g_2 baseLimitLine = new z8.g_2();
        baseLimitLine.f = 0;
        baseLimitLine.g = 2f;
        baseLimitLine.h = Color.rgb(237, 91, 91);
        baseLimitLine.i = Paint.Style.FILL_AND_STROKE;

        baseLimitLine.k = z8.g_2.a_2.RIGHT_TOP;
        baseLimitLine.f = axisMin;
        baseLimitLine.j = "";
        baseLimitLine.h = ColorResources.ContextColors.getColor(getContext(), R.color.border_medium);
        baseLimitLine.g = g_2.c(1f);

        // The list is cleared first, so repeated loads keep exactly one baseline instead of piling
        // up lines.
        List<z8.g_2> lines = yAxis.w;
        lines.clear();
        lines.add(baseLimitLine);
        if (lines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }

        chart.setData(data);

        // High light the max or min line to show the marker view
        if (maxIndex == minIndex) {
            if (chart.c.d() <= 0) {
                chart.i(null);
            } else {
                chart.i(new c9.c_2(maxIndex));
            }
        } else {
            // Both indices are highlighted at once, so the marker appears at the maximum and at
            // the minimum.
            c9.c_2 h1 = new c9.c_2(maxIndex, 0);
            c9.c_2 h2 = new c9.c_2(minIndex, 0);
            c9.c_2[] highlights = new c9.c_2[]{h1, h2};
            chart.A = highlights;
            chart.setLastHighlighted(highlights);
            chart.invalidate();
        }

        invalidate();
    }

    public final class DashedRightAxisRenderer extends h9.j_2 {

        public DashedRightAxisRenderer(i9.h_2 viewPortHandler, j_2 yAxis, i9.f_2 trans) {
            super(viewPortHandler, yAxis, trans);
        }

        @Override
        public final void l(Canvas c) {
            g.setPathEffect(i.u);
            super.l(c);
        }
    }
}
