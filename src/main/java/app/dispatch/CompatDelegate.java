/*
 * Holds the per-app locale state shared across delegates: weak references to live delegates, the
 * requested locale list and a flag for whether the framework sync was checked. Api33Impl and
 * Api24Impl put calls to LocaleManager, added in API 33, and LocaleList, added in API 24, in
 * classes of their own.
 */
package app.dispatch;

import android.app.LocaleManager;
import android.content.Context;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import compat.LocaleListWrapper;

/** The per-app locale state AppCompat keeps over its live delegates (AppCompatDelegate's statics). */
public class CompatDelegate {
    /**
     * Weak references let a delegate and its context be collected while still listed.
     */
    public static final ArrayList<WeakReference<CompatDelegate>> activeDelegates = new ArrayList<>();
    public static LocaleListWrapper requestedLocales;
    public static boolean frameworkSyncChecked;
    public Context context;

    public Context getContextForDelegate() {
        return context;
    }

    public static final class Api33Impl {
        private Api33Impl() {
        }

        public static LocaleList getApplicationLocales(Object localeManager) {
            // The argument is typed Object but must be a LocaleManager; anything else throws
            // ClassCastException.
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void setApplicationLocales(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }

    public static final class Api24Impl {
        private Api24Impl() {
        }

        public static LocaleList forLanguageTags(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }
}
