/*
 * Broadcast receiver whose onReceive ignores every intent, so delivering to it has no effect.
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoOpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Do nothing
    }
}
