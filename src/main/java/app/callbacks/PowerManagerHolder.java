/*
 * Looks up the power system service from the application context and keeps no reference.
 */
package app.callbacks;

import android.content.Context;
import android.os.PowerManager;

public final class PowerManagerHolder {
    public PowerManagerHolder(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }
}
