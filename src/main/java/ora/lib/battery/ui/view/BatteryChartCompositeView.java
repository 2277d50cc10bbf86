/*
 * Composes a battery chart card from an inflated layout: a subject line, two title/value/unit
 * columns, a BatteryInfoChartContainerView and a SegmentControl. setLineChartContent fixes what
 * the container plots, and for temperature it hides the segment control. Picking a segment stores
 * the matching record type (0, 1 or 2) in the container and reloads the chart. refreshValues reads
 * the summary figure for the current content and record type from BatteryHistory into the right
 * value column, then reloads the chart as well. The container keeps the content and record type,
 * so this view reads them back from it rather than holding its own copy.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources;

import fp.BatteryHistory;

import jp.ChartSegmentAdapter;

import logging.Logger2;

import ora.lib.networktraffic.ui.view.SegmentControl;

/**
 * Battery information page line chart view
 */

public class BatteryChartCompositeView extends LinearLayout implements SegmentControl.OnSegmentSelectedListener {

    public static final Logger2 LOG = new Logger2("BatteryChartCompositeView");

    public final TextView subjectView;
    public final TextView leftTitleView;
    public final TextView leftValueView;
    public final TextView leftUnitView;
    public final TextView rightTitleView;
    public final TextView rightValueView;
    public final TextView rightUnitView;

    public final BatteryInfoChartContainerView chartContainer;

    public final SegmentControl segmentControl;

    public BatteryChartCompositeView(Context context, @Nullable AttributeSet attrs) {
        // A default style attribute of 0 means only the XML attributes and the layout's own
        // styling apply.
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search this view's own children.
        View view = inflater.inflate(R.layout.view_battery_chart_composite, this);
        subjectView = view.findViewById(R.id.tv_subject);
        leftTitleView = view.findViewById(R.id.tv_title_1);
        leftValueView = view.findViewById(R.id.tv_value_1);
        leftUnitView = view.findViewById(R.id.tv_unit_1);
        rightTitleView = view.findViewById(R.id.tv_title_2);
        rightValueView = view.findViewById(R.id.tv_value_2);
        rightUnitView = view.findViewById(R.id.tv_unit_2);
        chartContainer = view.findViewById(R.id.v_chart_container);
        segmentControl = view.findViewById(R.id.v_segment_control);

        segmentControl.setPadding(1f);
        segmentControl.setBackground(ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_control));
        // This view is both the selection listener and, through ChartSegmentAdapter, the source of
        // the segments, so onSegmentSelected receives the indices that adapter defines.
        segmentControl.setListener(this);
        // Six backgrounds are passed in normal and selected pairs (plain, first and last segment),
        // then two text colours; the trailing 1f is passed to setSegments alongside them.
        segmentControl.setSegments(
                new ChartSegmentAdapter(BatteryChartCompositeView.this),
                new SegmentControl.SegmentDrawables(
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn),
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_selected),
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first),
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first_selected),
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last),
                        ColorResources.Drawables.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last_selected),
                        ColorResources.ContextColors.getColor(getContext(), R.color.text_light),
                        ColorResources.ContextColors.getColor(getContext(), R.color.text_main),
                        0),
                1f);
    }

    public void setSubject(String text) {
        subjectView.setText(text);
    }

    public void setLeftTitle(String text) {
        leftTitleView.setText(text);
    }

    public void setLeftValue(String text) {
        leftValueView.setText(text);
    }

    public void setLeftUnit(String text) {
        leftUnitView.setText(text);
    }

    public void setRightTitle(String text) {
        rightTitleView.setText(text);
    }

    public void setRightValue(String text) {
        rightValueView.setText(text);
    }

    public void setRightUnit(String text) {
        rightUnitView.setText(text);
    }

    public void setLineChartContent(int contentType) {
        chartContainer.setContentType(contentType);
        // Only the temperature type hides the segment control, and nothing here shows it again, so
        // a later switch back to current keeps it hidden.
        if (contentType == BatteryInfoChartContainerView.CONTENT_TEMPERATURE) {
            segmentControl.setVisibility(GONE);
        }
    }

    @Override
    public final void onSegmentSelected(int index) {
        LOG.debug("onSegmentSelected " + index);
        // Indices 0 to 2 map one to one onto record types. Any other index leaves the previous
        // record type in place, yet the chart is still reloaded below.
        switch (index) {
            case 0:
                chartContainer.setRecordType(0);
                break;
            case 1:
                chartContainer.setRecordType(1);
                break;
            case 2:
                chartContainer.setRecordType(2);
                break;
        }

        chartContainer.loadChartData();
    }

    public final void refreshValues() {
        // Both values are read back from the container, which is the single owner of the chart
        // state.
        int recordType = chartContainer.getRecordType();
        int contentType = chartContainer.getContentType();

        switch (contentType) {
            case BatteryInfoChartContainerView.CONTENT_CURRENT: {
                BatteryHistory bh = BatteryHistory.getInstance();
                float current = 0;
                // The record type picks one of the three precomputed current figures in
                // BatteryHistory. An unknown type throws IllegalArgumentException before any text
                // changes.
                switch (recordType) {
                    case 0:
                        current = bh.currentType0;
                        break;
                    case 1:
                        current = bh.currentType1;
                        break;
                    case 2:
                        current = bh.currentType2;
                        break;
                    default:
                        throw new IllegalArgumentException("Wrong record type");
                }
                // %.1f rounds to one decimal in the default locale, e.g. 152.34 becomes "152.3",
                // and some locales write the separator as a comma.
                setRightValue(String.format("%.1f", current));
            }
            break;
            case BatteryInfoChartContainerView.CONTENT_TEMPERATURE: {
                BatteryHistory bh = BatteryHistory.getInstance();
                // Temperatures follow the same record-type mapping and error rule as the current
                // branch.
                switch (recordType) {
                    case 0:
                        setRightValue(String.format("%.1f", bh.temperatureType0));
                        break;
                    case 1:
                        setRightValue(String.format("%.1f", bh.temperatureType1));
                        break;
                    case 2:
                        setRightValue(String.format("%.1f", bh.temperatureType2));
                        break;
                    default:
                        throw new IllegalArgumentException("Wrong record type");
                }
            }
            // An unknown content type skips both branches, so the right value keeps its old text.
            break;
        }

        // Runs for every content type, so the chart redraws even when no value was written.
        chartContainer.loadChartData();
    }
}
