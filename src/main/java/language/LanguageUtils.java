package language;

import android.content.Context;

import java.util.Locale;

import battery.clean.master.antivirus.ora.R;

import locale.LocaleHelper;

/** Names a language code in its own language; no code means "follow the system". */
public final class LanguageUtils {
    public static String getLanguageName(Context context, String code) {
        Locale locale = LocaleHelper.toLocale(code);
        if (locale == null) {
            return context.getString(R.string.language_auto);
        }
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? code : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
