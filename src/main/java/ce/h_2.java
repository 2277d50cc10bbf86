package ce;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import app.main.FeatureGate;
import commonutil.AppContext;

/**
 * Merged grant checks handed to FeatureGate.runDelayed; case 7: exact alarms; case 9: usage access.
 */
public final class h_2 implements FeatureGate.ProStatusProvider {
    public final int code;

    public h_2(int code) {
        this.code = code;
    }

    @Override
    public boolean isPro() {
        if (code == 7) {
            // Exact alarms: always allowed below Android 12, afterwards only once the user grants them.
            return Build.VERSION.SDK_INT < 31 || ((AlarmManager) AppContext.context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }
        return code == 9 && FeatureGate.hasUsageAccess(AppContext.context);
    }
}
