/*
 * A bar chart view for traffic data, with a value formatter that turns a byte count into a short
 * label with a base-1024 unit suffix.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.BarChart;

import java.text.DecimalFormat;

public class NetworkTrafficChart extends BarChart {
    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class TrafficValueFormatter extends ValueFormatter {
        public final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.0");

        @Override
        public final String getFormattedValue(float value) {
            // The float is cut to whole bytes. Example: 2048 gives i = 1, 2048 / 1024 = 2 and
            // "2.0KB"; 3000 gives "2.9KB", since the division keeps the fraction.
            long bytes = (long) value;
            double valRate;
            String suffix;
            // Values below 1024, negatives included, stay unscaled with the "B" suffix.
            if (bytes < 1024L) {
                valRate = bytes;
                suffix = "B";
            } else {
                // i is the base-1024 exponent of the value, and it picks the suffix letter at i -
                // 1. Example: 1,572,864 gives i = 2, then 1.5 and "1.5MB".
                int i = (int) (Math.log(bytes) / Math.log(1024.0));
                valRate = bytes / Math.pow(1024.0, i);
                char unit = "KMGTPE".charAt(i - 1);
                suffix = unit + "B";
            }
            return decimalFormat.format(valRate) + suffix;
        }
    }
}
