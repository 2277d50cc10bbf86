/*
 * Drives GameAssistantMainActivity itself. It is reached by routing the game_assistant key from a
 * plain home activity, and every screen it starts is then built from the intent the shadow
 * records. The first test adds a game, opens it, loads the game box, pins the shortcut and removes
 * the game by long press. The other two feed games straight to showGameApps through openWithGames.
 * One checks that a row without an adapter position ignores taps, and the other that scrolled rows
 * show their own labels. The package and wait helpers come from GameAssistantFlowTest.
 */
package gameassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.AddGameActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantAnimActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.gameassistant.ui.activity.GameBoxActivity;
import lantevik.GameListAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** From the game assistant screen: "+" adds a game, its button opens it, the game box loads, the shortcut is pinned, a long press removes it. */
@RunWith(RobolectricTestRunner.class)
public class GameAssistantMainActivityTest {

    /**
     * measure(0, 0) passes an UNSPECIFIED spec with size 0, and the layout call then places the
     * children. index is a child index, not an adapter position, which differs from
     * CleanScreens.row.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    @Test
    public void addOpenAndRemoveFromTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameAssistantFlowTest.resetSingletons();
        GameAssistantFlowTest.install(app, "com.example.racer", true);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "game_assistant", null);
        ActivityController<GameAssistantMainActivity> controller = Robolectric.buildActivity(GameAssistantMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        GameAssistantMainActivity main = controller.get();
        // A visible empty view means the first load found no saved games.
        GameAssistantFlowTest.await(() -> main.emptyView.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.rl_add_game).performClick();
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGameActivity.class.getName(), addIntent.getComponent().getClassName());
        AddGameActivity add = Robolectric.buildActivity(AddGameActivity.class, addIntent).setup().get();
        // One installed game gives one row on the add screen.
        GameAssistantFlowTest.await(() -> add.adapter.getItemCount() == 1);
        row(add.findViewById(R.id.rv_apps), 0).findViewById(R.id.btn_add).performClick();
        // A successful add finishes the add screen.
        GameAssistantFlowTest.await(add::isFinishing);
        assertEquals(1, GameAssistantFlowTest.rows(app, "com.example.racer"));

        // Cycling the activity back to resumed reloads the list, as returning from the add screen
        // would.
        controller.pause().stop().restart().resume();
        GameAssistantFlowTest.await(() -> main.gameAppAdapter.getItemCount() == 1);
        RecyclerView games = main.findViewById(R.id.rv_games);
        // On the main list, the row's btn_add opens the game rather than adding it.
        row(games, 0).findViewById(R.id.btn_add).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GameAssistantAnimActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new GameApp("com.example.racer"), open.getParcelableExtra("start_game_app"));

        app.getSharedPreferences("game_assistant", 0).edit().putString("game_box_host", "http://localhost:8080").commit();
        main.findViewById(R.id.v_game_box).performClick();
        Intent box = shadowOf(main).getNextStartedActivity();
        assertEquals(GameBoxActivity.class.getName(), box.getComponent().getClassName());
        GameBoxActivity boxActivity = Robolectric.buildActivity(GameBoxActivity.class, box).setup().get();
        assertEquals("http://localhost:8080/", shadowOf(boxActivity.webView).getLastLoadedUrl());

        // Starts from no stored should_create_game_shortcut value, the state in which the
        // suggestion dialog is expected.
        main.getSharedPreferences("game_assistant", 0).edit().remove("should_create_game_shortcut").commit();
        ((TitleBar) main.findViewById(R.id.title_bar)).buttonItems.get(0).onMenuItemClick();
        // Idling lets the dialog fragment attach before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment suggest = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SuggestCreateGameShortcutDialogFragment");
        suggest.getDialog().findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow ShortcutManager records pinned shortcuts; the first must carry the id and the
        // to_feature extra for game_assistant.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("shortcut://game_assistant", pinned.get(0).getId());
        assertEquals("game_assistant", pinned.get(0).getIntent().getStringExtra("to_feature"));

        // A long press asks for confirmation, and the positive button deletes the game.
        row(games, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDeleteDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameAssistantFlowTest.await(() -> main.gameAppAdapter.getItemCount() == 0);
        assertEquals(0, GameAssistantFlowTest.rows(app, "com.example.racer"));
        assertEquals(View.VISIBLE, main.emptyView.getVisibility());
    }

    /**
     * Resets the singletons, opens with no saved games and waits for the empty view. It then
     * installs the packages so their labels resolve and pushes the list straight into
     * showGameApps, bypassing the database. The idle lets the rows lay out.
     */
    private static GameAssistantMainActivity openWithGames(Application app, ArrayList<GameApp> games) throws Exception {
        GameAssistantFlowTest.resetSingletons();
        GameAssistantMainActivity main = Robolectric.buildActivity(GameAssistantMainActivity.class).setup().get();
        GameAssistantFlowTest.await(() -> main.emptyView.getVisibility() == View.VISIBLE);
        for (GameApp game : games) {
            GameAssistantFlowTest.install(app, game.packageName, true);
        }
        main.showGameApps(games);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tappingOrLongPressingARowWhileTheListRefreshesDoesNothing() throws Exception {
        ArrayList<GameApp> games = new ArrayList<>();
        games.add(new GameApp("com.example.racer"));
        GameAssistantMainActivity main = openWithGames(RuntimeEnvironment.getApplication(), games);
        RecyclerView list = main.findViewById(R.id.rv_games);
        // The holder for row 0 is captured before the refresh, so it goes stale below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);

        // The same games arrive again; until the next layout the row has no adapter position.
        main.showGameApps(games);
        assertEquals(RecyclerView.NO_POSITION, holder.getBindingAdapterPosition());
        // Both presses go to the stale holder. They must start nothing and show no confirm dialog.
        holder.itemView.findViewById(R.id.btn_add).performClick();
        holder.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ConfirmDeleteDialogFragment"));
    }

    @Test
    public void afterScrollingEveryShownRowNamesItsOwnGame() throws Exception {
        ArrayList<GameApp> games = new ArrayList<>();
        // 40 games make the list longer than the screen, and six scrolls of 150 px (900 px) force
        // holders to be recycled.
        for (int i = 0; i < 40; i++) {
            games.add(new GameApp("com.example.game" + i));
        }
        GameAssistantMainActivity main = openWithGames(RuntimeEnvironment.getApplication(), games);
        RecyclerView list = main.findViewById(R.id.rv_games);
        for (int step = 0; step < 6; step++) {
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getChildCount() > 0);
        // Each visible holder's label must match the game at its own adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            GameListAdapter.GameViewHolder holder = (GameListAdapter.GameViewHolder) list.getChildViewHolder(list.getChildAt(i));
            assertEquals(games.get(holder.getBindingAdapterPosition()).getLabel(main), holder.labelView.getText().toString());
        }
    }
}
