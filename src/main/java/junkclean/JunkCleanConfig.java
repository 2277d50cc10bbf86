package junkclean;

import logging.Logger2;

/** The junk-clean settings area; its logger is what the screens read. */
public final class JunkCleanConfig {
    public static final Logger2 LOG = Logger2.forClass(JunkCleanConfig.class);
}
