/*
 * Writes the pro flag to the private "pro_status" preferences through one process-wide instance.
 */
package membership;

import android.content.Context;

/**
 * Remembers whether the user was last seen as pro.
 */
public final class ProStatusStore {
    private static volatile ProStatusStore instance;

    private final Context context;

    private ProStatusStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used, and it
     * is turned into the application context so the instance holds no activity.
     */
    public static ProStatusStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ProStatusStore.class) {
                if (instance == null) {
                    instance = new ProStatusStore(context);
                }
            }
        }
        return instance;
    }

    public void setPro(boolean pro) {
        // The flag is stored under "is_pro". apply() writes it to disk in the background.
        context.getSharedPreferences("pro_status", Context.MODE_PRIVATE).edit().putBoolean("is_pro", pro).apply();
    }
}
