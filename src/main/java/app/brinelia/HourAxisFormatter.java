/*
 * Labels hour-axis positions as whole hours: the fraction is dropped, so 9.7 gives "09:00" and 14
 * gives "14:00".
 */
package app.brinelia;

import java.util.Locale;

public final class HourAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public final String getFormattedValue(float position) {
        Locale locale = Locale.getDefault();
        return String.format(locale, "%02d:00", (int) position);
    }
}
