/*
 * Walks the game assistant through its presenters rather than its screens. Packages are installed
 * into the shadow package manager, anonymous views copy callbacks into fields, and await pumps the
 * main looper until a field is set. Adding a game writes a row to game_assistant_app, the remove
 * presenter lists it, the animation activity starts its launch intent, and removing deletes the
 * row. The static helpers are also used by GameAssistantMainActivityTest.
 */
package gameassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.antivirus.db.AssistantDataStore;
import app.assistant.db.GameAssistantDatabase;
import contract.AddGameView;
import contract.RemoveGameView;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.GameAssistantAnimActivity;
import ora.lib.gameassistant.ui.presenter.AddGamePresenter;
import ora.lib.gameassistant.ui.presenter.RemoveGamePresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import provider.GameAppProvider;

/** Adding a game writes its row and lists it, removing deletes it, opening starts its launch intent. */
@RunWith(RobolectricTestRunner.class)
public class GameAssistantFlowTest {
    /**
     * The four fields below are written by the view callbacks; null or false means the callback
     * has not run yet.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private List<GameApp> offered;
    private List<GameApp> listed;
    private boolean added;
    private boolean removed;

    /**
     * Must run at the start of a test, before any presenter or activity touches either singleton.
     */
    static void resetSingletons() {
        // Built on an earlier test's application they would read that test's database and packages.
        GameAssistantDatabase.INSTANCE = null;
        GameAppProvider.instance = null;
    }

    /**
     * Installs a package with the game or productivity category and gives it a launcher activity
     * named package + ".Main", e.g. com.example.racer.Main. The MAIN/LAUNCHER filter lets a launch
     * intent resolve to it.
     */
    static void install(Application app, String packageName, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_PRODUCTIVITY;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Up to 500 rounds; unlike the other wait helpers, each round sleeps 10 ms before idling the
     * looper.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Counts rows in game_assistant_app whose package_name matches, read through
     * AssistantDataStore's helper. try-with-resources closes the cursor.
     */
    static int rows(Application app, String packageName) {
        try (Cursor c = new AssistantDataStore(app, 1).dbHelper.getReadableDatabase().query("game_assistant_app",
                null, "package_name = ?", new String[]{packageName}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void addListRemoveAndLaunchGame() throws Exception {
        resetSingletons();
        // One non-game and one game package, so the offered list shows how both are handled.
        install(app, "com.example.notes", false);
        install(app, "com.example.racer", true);

        AddGamePresenter addPresenter = new AddGamePresenter();
        addPresenter.takeView(new AddGameView() {
            public Context getContext() { return app; }
            public void refreshView() { }
            public void showLoading() { }
            public void showApps(List<GameApp> apps) { offered = apps; }
            public void showAddCompleted() { added = true; }
        });
        addPresenter.startScan();
        await(() -> offered != null);
        // The game comes first in the offered list, and the non-game is still offered.
        assertEquals("com.example.racer", offered.get(0).packageName);
        // contains compares through GameApp.equals against a freshly built instance.
        assertTrue(offered.contains(new GameApp("com.example.notes")));

        addPresenter.addGame(offered.get(0));
        await(() -> added);
        assertEquals(1, rows(app, "com.example.racer"));

        RemoveGamePresenter removePresenter = new RemoveGamePresenter();
        removePresenter.takeView(new RemoveGameView() {
            public Context getContext() { return app; }
            public void refreshView() { }
            public void showLoading() { }
            public void showRemovableGames(List<GameApp> apps) { listed = apps; }
            public void showRemoveComplete() { removed = true; }
        });
        removePresenter.loadApps();
        await(() -> listed != null);
        // Only the added game is removable; the notes app was never added.
        assertEquals(Collections.singletonList(new GameApp("com.example.racer")), listed);

        // The GameApp travels as the start_game_app extra.
        Intent open = new Intent(app, GameAssistantAnimActivity.class).putExtra("start_game_app", listed.get(0));
        ActivityController<GameAssistantAnimActivity> controller = Robolectric.buildActivity(GameAssistantAnimActivity.class, open).setup();
        // Advancing the main looper clock by 2 seconds lets delayed work run. After that the
        // launch intent should be started and the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.racer", started.getComponent().getPackageName());
        assertTrue(controller.get().isFinishing());

        // removeApps takes a set, so the list is copied into a HashSet.
        removePresenter.removeApps(new HashSet<>(listed));
        await(() -> removed);
        assertEquals(0, rows(app, "com.example.racer"));
    }
}
