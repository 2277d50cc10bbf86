package app.permission.vendor;

import logging.Logger2;

/** The Vivo permission helper: its i Manager launcher (TaskRunner code 14) logs through this logger. */
public final class VivoPermissionHelper {
    public static final Logger2 logger = new Logger2("VivoPermissionUtil");
}
