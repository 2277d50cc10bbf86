package license;

import logging.Logger2;

/** The licence state's listener contract: a Callback hears that the licence changed (merged runnable ObjectActionRunnable, case 9). */
public final class LicenseController {
    public static final Logger2 LOG = new Logger2("LicenseController");

    public interface Callback {
        void a();
    }
}
