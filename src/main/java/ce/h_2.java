package ce;

import app.main.FeatureGate;
import commonutil.AppContext;

/**
 * Merged grant checks handed to FeatureGate.runDelayed; case 9: usage access.
 */
public final class h_2 implements FeatureGate.ProStatusProvider {
    public final int code;

    public h_2(int code) {
        this.code = code;
    }

    @Override
    public boolean isPro() {
        return code == 9 && FeatureGate.hasUsageAccess(AppContext.context);
    }
}
