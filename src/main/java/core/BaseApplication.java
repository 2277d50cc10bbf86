package core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Application base: the base context carries the locale the app chooses in getAppLocale (null
 * keeps the system locale).
 */
public abstract class BaseApplication extends Application {

    public Locale getAppLocale(Context context) {
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        Locale locale = getAppLocale(base);
        if (locale != null) {
            Locale.setDefault(locale);
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }
}
