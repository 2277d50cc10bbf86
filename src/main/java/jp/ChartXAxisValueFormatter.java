/*
 * Turns a chart x value into the clock time of that point, counted back from now by the
 * container's current record interval.
 */
package jp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

import ora.lib.battery.ui.view.BatteryInfoChartContainerView;

/** Clock time of a chart point: the last point is now, each earlier one a record interval before. */
public final class ChartXAxisValueFormatter extends ValueFormatter {
    public final BatteryInfoChartContainerView container;

    public ChartXAxisValueFormatter(BatteryInfoChartContainerView container) {
        this.container = container;
    }

    @Override
    public String getFormattedValue(float value) {
        int recordType = container.getRecordType();
        // Type 0 spaces points a minute apart, type 1 ten minutes, any other type an hour; type
        // 2's last point is 24, the others' 60.
        long interval = recordType == 0 ? 60_000L : recordType == 1 ? 600_000L : 3600_000L;
        int last = recordType == 2 ? 24 : 60;
        // Example: type 1 with value 57 gives 3 × 600000 ms, so the label is the time 30 minutes
        // before now, formatted as HH:mm.
        long time = System.currentTimeMillis() - (long) (last - value) * interval;
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
