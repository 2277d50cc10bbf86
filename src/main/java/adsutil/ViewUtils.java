package adsutil;

import logging.Logger2;

/**
 * View helpers of the ads layer.
 */
public final class ViewUtils {
    public static final Logger2 logger = Logger2.forClass(ViewUtils.class);

    private ViewUtils() {
    }
}
