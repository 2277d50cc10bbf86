package prefs;

import logging.Logger2;

/** The pre-scan ad preferences' logger; reading it loads the class before the ad is shown. */
public final class Prefs {
    public static final Logger2 logger = Logger2.create(Prefs.class);
    public static final Logger2 prefs = logger;

    private Prefs() {
    }
}
