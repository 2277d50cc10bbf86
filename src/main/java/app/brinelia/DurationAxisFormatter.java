/*
 * Formats duration-axis values as labels: zero becomes "0", and any other value has its fraction
 * dropped and goes through FormatHelper.formatDuration.
 */
package app.brinelia;

import app.common.util.FormatHelper;

public final class DurationAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        String label;
        if (value == 0.0F) {
            label = "0";
        } else {
            long duration = (long) value;
            label = FormatHelper.formatDuration(duration);
        }

        return label;
    }
}
