package app.brinelia;

import java.util.Locale;

public final class MinuteAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public final String getFormattedValue(float position) {
        Locale locale = Locale.getDefault();
        // The value counts minutes of the day: 125 becomes "02:05". From 1440 on it counts
        // minutes of the next day (the past hour crossed midnight), so 1445 becomes "00:05".
        int minutes = (int) position;
        int hour = minutes / 60 % 24;
        minutes %= 60;
        return String.format(locale, "%02d:%02d", hour, minutes);
    }
}
