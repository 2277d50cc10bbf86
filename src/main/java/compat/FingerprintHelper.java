/*
 * Looks up the platform FingerprintManager only when the device declares the fingerprint feature,
 * and forwards the hardware and enrolment checks to it. A helper instance keeps the application
 * context rather than the context it was given.
 */
package compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/** Fingerprint hardware access (as FingerprintManagerCompat does it): the manager, if the device has one. */
public final class FingerprintHelper {
    public final Context context;

    public FingerprintHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class ManagerApi {
        private ManagerApi() {
        }

        /**
         * Returns null on devices without FEATURE_FINGERPRINT. Callers must check for that before
         * using the two query methods, which call straight into the manager.
         */
        public static FingerprintManager getFingerprintManager(Context context) {
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                return null;
            }
            return context.getSystemService(FingerprintManager.class);
        }

        public static boolean isHardwareDetected(FingerprintManager manager) {
            return manager.isHardwareDetected();
        }

        public static boolean hasEnrolledFingerprints(FingerprintManager manager) {
            return manager.hasEnrolledFingerprints();
        }
    }
}
