/*
 * Holds one shared logger tagged "LogHolder", used by ScanLogListener.
 */
package app.util2;

import logging.Logger2;

public final class LogHolder {

    public static final Logger2 LOG = new Logger2(LogHolder.class.getSimpleName());
}
