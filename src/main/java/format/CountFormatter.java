/*
 * Maps a statistics period code to its display label. Codes 1, 3, 4 and 5 have their own labels,
 * and everything else shows as today.
 */
package format;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;

/** The label of a statistics period (1: last hour, 2: today, 3: yesterday, 4: last 7 days, 5: last 30 days). */
public final class CountFormatter {
    public static String format(int period, Context context) {
        switch (period) {
            case 1:
                return context.getString(R.string.duration_last_hour);
            case 3:
                return context.getString(R.string.duration_yesterday);
            case 4:
                return context.getString(R.string.duration_last_7_days);
            case 5:
                return context.getString(R.string.duration_last_30_days);
            // Covers period 2 and any unknown code, so a bad value still gets a label.
            default:
                return context.getString(R.string.duration_today);
        }
    }
}
