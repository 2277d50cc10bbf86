package adsremote;

import logging.Logger2;

/**
 * Remote-config reads of the ads layer.
 */
public final class AdsRemoteConfigHelper {
    public static final Logger2 logger = Logger2.forClass(AdsRemoteConfigHelper.class);

    private AdsRemoteConfigHelper() {
    }
}
