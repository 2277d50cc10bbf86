package app.brinelia;

import java.util.Locale;

public final class MinuteAxisFormatter extends b9.c_2 {
    @Override
    public final String b(float position) {
        Locale locale = Locale.getDefault();
        // The value counts minutes of the day: 125 becomes "02:05".
        int minutes = (int) position;
        int hour = minutes / 60;
        minutes %= 60;
        return String.format(locale, "%02d:%02d", hour, minutes);
    }
}
