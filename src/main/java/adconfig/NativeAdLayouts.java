package adconfig;

import adsutil.NativeAdLayout;

/** The native ad layouts the screens show their ads in. */
public final class NativeAdLayouts {
    public static NativeAdLayout standard() {
        return new NativeAdLayout();
    }

    public static NativeAdLayout compact() {
        return new NativeAdLayout();
    }
}
