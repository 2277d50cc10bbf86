/*
 * Keeps one provider per process over the game_assistant_app table. getGames reads the stored
 * packages newest first and drops any that can no longer be launched. getAddableApps uses that
 * list to leave out apps already added. addGame and removeGames write to the same table through
 * the shared store.
 */
package provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.antivirus.db.AssistantDataStore;
import ora.lib.gameassistant.model.GameApp;

/** The games kept in game_assistant_app and the launchable apps that may be added. */
public final class GameAppProvider {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * provider.
     */
    public static volatile GameAppProvider instance;
    public final Context context;
    public final AssistantDataStore store;

    private GameAppProvider(Context context) {
        // The application context is held because the singleton outlives the caller's activity.
        this.context = context.getApplicationContext();
        this.store = new AssistantDataStore(this.context, 1);
    }

    public static GameAppProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (GameAppProvider.class) {
                if (instance == null) {
                    instance = new GameAppProvider(context);
                }
            }
        }
        return instance;
    }

    public ArrayList<GameApp> getGames() {
        ArrayList<GameApp> games = new ArrayList<>();
        try (Cursor cursor = store.dbHelper.getReadableDatabase().query("game_assistant_app",
                new String[]{"package_name"}, null, null, null, null, "timestamp DESC")) {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(0);
                // Rows for packages that are uninstalled or can't be launched stay in the table
                // but are left out of the result.
                if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                    games.add(new GameApp(packageName));
                }
            }
        }
        return games;
    }

    /** Launchable apps not added yet, games first. */
    public List<GameApp> getAddableApps() {
        Set<String> added = new HashSet<>();
        for (GameApp game : getGames()) {
            added.add(game.packageName);
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<GameApp> games = new ArrayList<>();
        List<GameApp> others = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // The added set also collects each package seen here, so an app with several launcher
            // activities is listed once; this app itself is never offered.
            if (packageName.equals(context.getPackageName()) || !added.add(packageName)) {
                continue;
            }
            (isGame(pm, packageName) ? games : others).add(new GameApp(packageName));
        }
        // Games come first, then other apps, each group in the order the package manager returned
        // them.
        games.addAll(others);
        return games;
    }

    private static boolean isGame(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationInfo(packageName, 0).category == ApplicationInfo.CATEGORY_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            // An app removed since the query counts as not a game.
            return false;
        }
    }

    public boolean addGame(GameApp app) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("package_name", app.packageName);
        // An empty activity name is stored when there is no launch intent or no component.
        values.put("activity_name", launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName());
        values.put("is_new", 1);
        // SQLite returns -1 when the insert fails.
        return store.dbHelper.getWritableDatabase().insert("game_assistant_app", null, values) != -1;
    }

    public boolean removeGames(List<GameApp> apps) {
        SQLiteDatabase db = store.dbHelper.getWritableDatabase();
        int removed = 0;
        for (GameApp app : apps) {
            removed += db.delete("game_assistant_app", "package_name = ?", new String[]{app.packageName});
        }
        // An empty list, or packages that aren't in the table, give false.
        return removed > 0;
    }
}
