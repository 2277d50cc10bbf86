/*
 * Checks that NetworkTrafficChart's left axis, once given TrafficValueFormatter, prints byte
 * counts with one decimal in binary units: raw bytes below 1024, then KB and MB steps of 1024.
 */
package networktraffic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.mikephil.charting.components.YAxis;

import ora.lib.networktraffic.ui.view.NetworkTrafficChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The traffic chart's left axis labels byte counts with the app's own formatter. */
@RunWith(RobolectricTestRunner.class)
public class TrafficChartLabelTest {
    @Test
    public void leftAxisLabelsBytesInBinaryUnits() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkTrafficChart chart = new NetworkTrafficChart(context, null);
        YAxis axis = chart.getAxisLeft();
        axis.setValueFormatter(new NetworkTrafficChart.TrafficValueFormatter());

        // 500 is under 1024, so it stays in bytes.
        assertEquals("500.0B", axis.getFormattedLabel(500f));
        assertEquals("2.0KB", axis.getFormattedLabel(2048f));
        // 3000 / 1024 ≈ 2.93, which shows as 2.9 with one decimal.
        assertEquals("2.9KB", axis.getFormattedLabel(3000f));
        // 3145728 = 3 × 1024 × 1024, so it lands exactly on 3.0MB.
        assertEquals("3.0MB", axis.getFormattedLabel(3145728f));
    }
}
