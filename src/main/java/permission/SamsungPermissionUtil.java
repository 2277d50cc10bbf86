package permission;

import logging.Logger2;

/** Samsung device-care screens (opened by app.dispatch2.ActionRunnable case 10). */
public final class SamsungPermissionUtil {
    public static final Logger2 logger = new Logger2("SamsungPermissionUtil");

    private SamsungPermissionUtil() {
    }
}
