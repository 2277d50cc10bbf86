package app.brinelia;

import java.util.Locale;

public final class HourAxisFormatter extends b9.c_2 {
    @Override
    public final String b(float position) {
        Locale locale = Locale.getDefault();
        // Axis value 7.9 truncates to hour 7 and shows as "07:00".
        return String.format(locale, "%02d:00", (int) position);
    }
}
