package adprovider;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Class-name suffixes of activities over which the back-to-front ad may (whitelist) or may not
 * (blacklist) show.
 */
public final class BackToFrontActivityFilter {
    public static final Logger2 logger = Logger2.forClass(BackToFrontActivityFilter.class);

    public final List<String> blacklist = new ArrayList<>();
    public final List<String> whitelist = new ArrayList<>();
}
