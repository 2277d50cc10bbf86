package compat;

import android.os.LocaleList;

/** A platform LocaleList seen through {@link LocaleListWrapper}. */
public final class PlatformLocaleList {
    public final LocaleList list;

    public PlatformLocaleList(Object list) {
        this.list = (LocaleList) list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
