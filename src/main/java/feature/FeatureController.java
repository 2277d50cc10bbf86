package feature;

import logging.Logger2;

/** The feature switches' logger, read before a merged runnable's null check fails. */
public final class FeatureController {
    public static final Logger2 logger = Logger2.create(FeatureController.class);

    private FeatureController() {
    }
}
