/*
 * Lists the battery chart's record-type labels in the order 1 hour, 10 hours, 24 hours, matching
 * the spans the x-axis formatter gives types 0, 1 and 2 (60 × 1 min, 60 × 10 min, 24 × 1 h).
 */
package jp;

import java.util.ArrayList;

import battery.clean.master.antivirus.ora.R;
import ora.lib.battery.ui.view.BatteryChartCompositeView;

/** Names of the chart's three record types (1 hour, 10 hours, 24 hours). */
public final class ChartSegmentAdapter extends ArrayList<String> {
    public ChartSegmentAdapter(BatteryChartCompositeView view) {
        add(view.getContext().getString(R.string.battery_chart_1_hour));
        add(view.getContext().getString(R.string.battery_chart_10_hours));
        add(view.getContext().getString(R.string.battery_chart_24_hours));
    }
}
