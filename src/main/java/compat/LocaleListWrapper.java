/*
 * Holds a PlatformLocaleList. EMPTY wraps the platform's empty LocaleList and is one instance
 * shared by every caller that needs no locales.
 */
package compat;

import android.os.LocaleList;

/** The app's requested locales (AppCompat's LocaleListCompat). */
public final class LocaleListWrapper {
    public static final LocaleListWrapper EMPTY = new LocaleListWrapper(new PlatformLocaleList(LocaleList.getEmptyLocaleList()));
    public final PlatformLocaleList impl;

    public LocaleListWrapper(PlatformLocaleList impl) {
        this.impl = impl;
    }
}
