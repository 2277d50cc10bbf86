package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language: {@link #appLocale} is the chosen locale (null follows the system),
 * {@link #systemLocale} the system's, kept from before the first change.
 */
public final class LocaleHelper {
    public static Locale appLocale;
    public static Locale systemLocale;

    private LocaleHelper() {
    }

    /** A language code such as "en" or "zh_TW" as a Locale; null or empty gives null. */
    public static Locale toLocale(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String[] parts = code.split("[_-]", 2);
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Locale getLocale() {
        return appLocale != null ? appLocale : Locale.getDefault();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    public static Locale getAppLocale() {
        return getLocale();
    }

    /** Makes the chosen locale the default and the one of the context's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
