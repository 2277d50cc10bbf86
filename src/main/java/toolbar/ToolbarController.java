/*
 * Lazily created instance on the application context. start first stores
 * notification_toolbar_enabled as true in the "toolbar" preferences, the same key
 * ToolbarConfig.isEnabled reads, then asks ServiceStarter to start ToolbarService.
 */
package toolbar;

import android.content.Context;
import android.content.Intent;

import appservice.ServiceStarter;
import ora.lib.toolbar.service.ToolbarService;

/** Turns the notification toolbar on and starts its service. */
public final class ToolbarController {
    private static volatile ToolbarController instance;
    public final Context context;

    private ToolbarController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToolbarController getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarController.class) {
                if (instance == null) {
                    // Only the first caller's context is kept, as its application context.
                    instance = new ToolbarController(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        context.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", true).apply();
        ServiceStarter.get(context).start(new Intent(context, ToolbarService.class), true, false, null);
    }
}
