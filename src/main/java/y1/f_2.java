package y1;

import app.main.FeatureGate;

/**
 * Merged delayed task; case 11: reports whether the permission named by event was granted.
 */
public final class f_2 implements Runnable {
    public final int code;
    public final FeatureGate.ProStatusProvider check;
    public final String event;

    public f_2(int code, FeatureGate.ProStatusProvider check, String event) {
        this.code = code;
        this.check = check;
        this.event = event;
    }

    @Override
    public void run() {
        if (code == 11) {
            FeatureGate.sendPermissionEvent(event, check.isPro());
        }
    }
}
