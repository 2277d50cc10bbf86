/*
 * Restarts the toolbar service when this broadcast arrives, but only while the toolbar setting is
 * enabled. Both the setting check and the service intent use the context held by the
 * ToolbarController singleton rather than the receiver's short-lived context.
 */
package ora.lib.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import adapters.ServiceCallback;

import appservice.ServiceStarter;

import ora.lib.toolbar.service.ToolbarService;

import toolbar.ToolbarConfig;
import toolbar.ToolbarController;

public class RetryStartToolbarReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context applicationContext = ToolbarController.getInstance(context).context;
        if (ToolbarConfig.isEnabled(applicationContext)) {
            Intent serviceIntent = new Intent(applicationContext, ToolbarService.class);
            ServiceStarter.get(applicationContext).start(serviceIntent, true, false, new ServiceCallback());
        }
    }
}
