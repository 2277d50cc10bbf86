/*
 * Keeps one lazily created, process-wide controller that holds the application context and looks
 * up installed apps' icons through it.
 */
package gameassistant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** The game assistant's app-wide helper: the application context and the games' icons. */
public final class GameAssistantController {
    private static volatile GameAssistantController instance;
    public final Context context;

    /**
     * Only the application context is kept, so the singleton does not hold on to whatever Activity
     * first asked for it.
     */
    private GameAssistantController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; the context passed
     * to any call after the first is ignored.
     */
    public static GameAssistantController getInstance(Context context) {
        if (instance == null) {
            synchronized (GameAssistantController.class) {
                if (instance == null) {
                    instance = new GameAssistantController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no package of that name is installed.
     */
    public Drawable getAppIcon(String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
