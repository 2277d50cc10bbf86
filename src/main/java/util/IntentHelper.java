/*
 * Reports whether any activity on the device can handle an intent.
 */
package util;

import android.content.Context;
import android.content.Intent;

public final class IntentHelper {
    public static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
