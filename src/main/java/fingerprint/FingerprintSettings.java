package fingerprint;

import android.content.Context;

import compat.FingerprintHelper;
import logging.Logger2;

/** The app lock's fingerprint unlock: the device's fingerprint hardware. */
public final class FingerprintSettings {
    public static final Logger2 LOG = Logger2.forClass(FingerprintSettings.class);
    public final FingerprintHelper fingerprintHelper;

    public FingerprintSettings(Context context) {
        this.fingerprintHelper = new FingerprintHelper(context);
    }
}
