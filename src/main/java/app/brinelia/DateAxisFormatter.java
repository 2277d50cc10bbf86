/*
 * Turns chart x-axis values, counted in days from baseTime, into "month.day" labels in the
 * device's default time zone and locale.
 */
package app.brinelia;

import java.util.Calendar;
import java.util.Locale;

public final class DateAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final long baseTime;

    public DateAxisFormatter(long baseTime) {
        this.baseTime = baseTime;
    }

    @Override
    public final String getFormattedValue(float position) {
        // the axis value counts days from the base time
        long dayStart = (long) (position * 86400000.0F + this.baseTime);
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(dayStart);
        // Calendar.MONTH is zero-based, hence the +1: a dayStart falling on 5 March yields month 3
        // and day 5, so the label reads "3.5".
        int month = monthCalendar.get(Calendar.MONTH) + 1;
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(dayStart);
        int day = dayCalendar.get(Calendar.DAY_OF_MONTH);

        return String.format(Locale.getDefault(), "%d.%d", month, day);
    }
}
