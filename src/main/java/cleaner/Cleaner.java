package cleaner;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import entity.InterceptConfig;
import events.DisabledEvent;
import events.EnabledEvent;

/**
 * The notification cleaner's settings ("notification_clean" preferences), the default intercept
 * config of apps without a row in notification_clean_config (user apps other than this one are
 * intercepted), and the content intents of intercepted notifications by record id.
 */
public final class Cleaner {
    private static volatile Cleaner instance;

    public final SharedPreferences config;
    public final HashMap<String, PendingIntent> pendingIntents = new HashMap<>();
    private final Context context;
    private final HashMap<String, InterceptConfig> defaultConfigs = new HashMap<>();

    private Cleaner(Context context) {
        this.context = context.getApplicationContext();
        config = this.context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
    }

    public static Cleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (Cleaner.class) {
                if (instance == null) {
                    instance = new Cleaner(context);
                }
            }
        }
        return instance;
    }

    public synchronized InterceptConfig getInterceptConfig(String packageName) {
        InterceptConfig interceptConfig = defaultConfigs.get(packageName);
        if (interceptConfig == null) {
            interceptConfig = new InterceptConfig();
            if (!context.getPackageName().equals(packageName)) {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                    interceptConfig.interceptType = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            defaultConfigs.put(packageName, interceptConfig);
        }
        return interceptConfig;
    }

    public synchronized void reload() {
        defaultConfigs.clear();
    }

    public void refresh() {
        reload();
        if (CleanerState.isEnabled(config)) {
            EventBus.getDefault().post(new EnabledEvent());
        }
    }

    public void setEnabled(boolean enabled) {
        config.edit().putBoolean("enabled", enabled).apply();
        EventBus.getDefault().post(enabled ? new EnabledEvent() : new DisabledEvent());
    }
}
