package app.brinelia;

import java.util.Locale;

public final class MinuteAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public final String getFormattedValue(float position) {
        Locale locale = Locale.getDefault();
        // The value counts minutes of the day: 125 becomes "02:05".
        int minutes = (int) position;
        int hour = minutes / 60;
        minutes %= 60;
        return String.format(locale, "%02d:%02d", hour, minutes);
    }
}
