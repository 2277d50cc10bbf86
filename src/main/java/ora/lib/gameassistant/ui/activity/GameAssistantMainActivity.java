/*
 * Shows the game apps that the presenter loads, along with an add-game row, a game-box entry, a
 * title-bar shortcut button and a native ad slot. onStart and onPermissionGranted both call the
 * presenter's loadApps, and the presenter answers through showGameApps, which swaps the adapter's
 * list and toggles the empty view. Each back press goes through tryShowCreateShortcutDialog. It
 * finishes at once unless a shortcut suggestion is due and the list is non-empty; in that case it
 * shows SuggestCreateGameShortcutDialogFragment and stays open. RemoveGameConfirmDialogFragment
 * builds a confirmation for a single GameApp that is passed in its arguments.
 */
package ora.lib.gameassistant.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.facebook.login.g_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ClickListener;
import app.callbacks.ActionCallback;
import compat.ColorResources.ColorResolver;
import app.listeners.ActivityClickListener;

import lantevik.GameListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import logging.Logger2;

import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.presenter.GameAssistantMainPresenter;

@mvp.BindPresenter(GameAssistantMainPresenter.class)
public class GameAssistantMainActivity extends mvp.BaseMvpActivity<contract.GameAssistantMainPresenterContract> implements contract.GameAssistantMainView, permission.PermissionAware
{
    public static final Logger2 LOG = new Logger2("GameAssistantMainActivity");

    /**
     * Set in onCreate; showGameApps and tryShowCreateShortcutDialog both read its games list, so
     * neither may run before onCreate.
     */
    public GameListAdapter gameAppAdapter;
    /**
     * Visible only while the last list given to showGameApps was empty.
     */
    public View emptyView;
    public RelativeLayout nativeAdPlaceholder;
    /**
     * Created at the end of onCreate and released in onDestroy, whose null check covers a destroy
     * that happens before creation.
     */
    public AdsManager.NativeAdPresenter bannerAd;

    /**
     * One listener instance for the activity's lifetime; onCreate attaches it to the adapter.
     */
    public final GameListAdapter.ListListener itemListener = new GameClickListener(this);

    @Override
    public final Context getContext()
    {
        return this;
    }

    /**
     * Reloads the list the same way onStart does, so the result arrives through showGameApps.
     */
    public final void onPermissionGranted()
    {
        presenterDelegate.getPresenter().loadApps();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_main);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> configureTitleItems = new ArrayList<>();
        configureTitleItems.add(new TitleBar.ButtonItem(
                new TitleBar.IconRes(), new TitleBar.TextRes(R.string.desc_create_game_shortcut),
                new ActionCallback(this, 8)));

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_game_boost);
        // The configurator belongs to this title bar, so the items go straight to it
        titleBar.buttonItems = configureTitleItems;
        configure.setButtonsVisible(true);
        configure.setBackClickListener(new ClickListener(this, 8));
        // Runs after the title, button items, button visibility and back listener have all been
        // set, so the title bar takes them together.
        configure.apply();

        findViewById(R.id.rl_add_game).setOnClickListener(v -> startActivity(new android.content.Intent(this, AddGameActivity.class)));

        RecyclerView listView = findViewById(R.id.rv_games);
        listView.setLayoutManager(new gameui.GameLayoutManager(this));
        GameListAdapter adapter = new GameListAdapter(this);
        // Stored in the field before the list view gets it, because the listener and later updates
        // go through gameAppAdapter.
        gameAppAdapter = adapter;
        adapter.listener = itemListener;
        listView.setAdapter(gameAppAdapter);

        emptyView = findViewById(R.id.ll_emptyView);

        nativeAdPlaceholder = findViewById(R.id.rl_native_ad_placeholder_1);

        View bannerAdView = findViewById(R.id.mwll_ad_container);
        // Availability for the "N_GameAssistant" placement is checked once here, so the container
        // keeps this visibility even if an ad becomes available later.
        boolean isNativeAdAvailable = AdsManager.getInstance().isAdAvailable(ads.AdType.Native, "N_GameAssistant");
        bannerAdView.setVisibility(isNativeAdAvailable ? View.VISIBLE : View.GONE);

        findViewById(R.id.v_game_box).setOnClickListener(new app.ui.listener2.ActionClickListener(this, 4));

        // Remember that the game assistant has been opened and stop reminding about new games
        SharedPreferences preferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        if (preferences != null)
        {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null)
            {
                editor.putBoolean("has_opened_game_assistant", true);
                editor.apply();
            }
        }

        // Re-reads the same "game_assistant" file for the second flag; each write is applied
        // separately.
        preferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        if (preferences != null)
        {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null)
            {
                editor.putBoolean("should_remind_new_games", false);
                editor.apply();
            }
        }

        getIntent();

        // Kept in bannerAd so that onDestroy can release it.
        bannerAd = AdsManager.getInstance().createNativeAdPresenter(() -> { });

        // Enabled from the start, so it replaces the default back behaviour. The activity finishes
        // only when tryShowCreateShortcutDialog returns true; otherwise the dialog is showing and
        // the activity stays.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public final void handleOnBackPressed()
            {
                if (tryShowCreateShortcutDialog())
                {
                    finish();
                }
            }
        });
    }

    @Override
    public final void onDestroy()
    {
        AdsManager.NativeAdPresenter nativeAdPresenter = bannerAd;
        if (nativeAdPresenter != null)
        {
            nativeAdPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Runs on every onStart, so the list is reloaded each time the activity becomes visible
        // again, for example after returning from AddGameActivity.
        presenterDelegate.getPresenter().loadApps();
    }

    @Override
    public final void showGameApps(ArrayList<GameApp> gameApps)
    {
        // gameApps must not be null, since isEmpty is called on it without a check.
        if (gameApps.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        // Replaces the whole list and redraws every row rather than applying item changes.
        gameAppAdapter.games = gameApps;
        gameAppAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the caller may finish, and false when the suggestion dialog was shown
     * instead. For example, with the flag never stored and two games listed, both checks pass and
     * the result is false.
     */
    public final boolean tryShowCreateShortcutDialog()
    {
        // Display suggestion to create a shortcut if haven't created existing shortcut
        SharedPreferences preferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        // A missing key reads as true, so the suggestion stays due until something stores false.
        // Null preferences skip this check and fall through to the list check.
        if (preferences != null && !preferences.getBoolean("should_create_game_shortcut", true))
        {
            return true;
        }

        // Do not display suggestion if there is no game in the list
        List<GameApp> gameAppList = gameAppAdapter.games;
        // A null or empty list returns true, so back with no games always finishes.
        if (gameAppList == null || gameAppList.size() <= 0)
        {
            return true;
        }

        Bundle args = new Bundle();
        // Read by the fragment in onCreateDialog into shouldFinishIfCancel.
        args.putBoolean("should_finish_if_cancel", true);
        SuggestCreateGameShortcutDialogFragment fragment = new SuggestCreateGameShortcutDialogFragment();
        fragment.setArguments(args);
        fragment.showSafely(this, "SuggestCreateGameShortcutDialogFragment");

        return false;
    }

    public static class SuggestCreateGameShortcutDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<GameAssistantMainActivity>
    {
        public static final int DEFAULT_ID = 0;
        /**
         * Stays false when the arguments are absent or lack the key.
         */
        public boolean shouldFinishIfCancel;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle args = getArguments();
            if (args != null)
            {
                shouldFinishIfCancel = args.getBoolean("should_finish_if_cancel", false);
            }

            View dialogView = View.inflate(getContext(), R.layout.dialog_suggest_create_game_assistant_shortcut, null);

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new app.callback.ActionClickListener(this, 5));
            dialogView.findViewById(R.id.btn_create).setOnClickListener(new ActivityClickListener(this, 4));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // 8 is the value of View.GONE, so the dialog shows no title, only the custom view.
            builder.titleVisibility = 8;
            builder.customView = dialogView;
            return builder.create();
        }
    }

    public static final class RemoveGameConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<GameAssistantMainActivity>
    {
        public static final int DEFAULT_ID = 0;

        public GameApp gameApp;
        /**
         * Built from gameApp alone, so it always holds exactly that one game.
         */
        public HashSet<GameApp> selectedGames;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle args = getArguments();
            if (args != null)
            {
                // The arguments must carry a GameApp under key_file_info, because gameApp is used
                // below without a null check.
                gameApp = (GameApp) args.getParcelable("key_file_info");
                selectedGames = new HashSet<>();
                selectedGames.add(gameApp);
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = gameApp.getAppName(getContext());

            builder.setMessage(R.string.text_game_removal_confirm);
            builder.setPositiveButton(R.string.confirm, new g_2(this, 6));

            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);

            return builder.create();
        }

        @Override
        public final void onStart()
        {
            super.onStart();
            Context context = getContext();
            if (context != null)
            {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorResolver.Impl.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /** The game list's listener; its activity starts a clicked game. */
    public static final class GameClickListener implements GameListAdapter.ListListener
    {
        /**
         * Fixed at construction; this is the activity whose itemListener field holds this
         * instance.
         */
        public final GameAssistantMainActivity activity;

        public GameClickListener(GameAssistantMainActivity activity)
        {
            this.activity = activity;
        }
    }
}
