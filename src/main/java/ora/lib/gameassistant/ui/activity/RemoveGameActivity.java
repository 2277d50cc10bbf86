/*
 * Lists the removable games in a three-column grid with selection mode turned on, and a Remove
 * button that starts out disabled. onCreate asks the presenter to loadApps; showLoading reveals
 * the progress bar and showRemovableGames hides it. showRemovableGames also replaces the adapter's
 * list and clears any selection. showRemoveComplete ends the activity once removal is done.
 */
package ora.lib.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import lantevik.AppLockAdapter;

import java.util.HashSet;
import java.util.List;

import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.presenter.RemoveGamePresenter;

import selection.SelectableAdapter;

import gameui.RemoveGameBackClickListener;
import gameui.RemoveGameSelectionListener;
import gameui.RemoveGamesClickListener;

@mvp.BindPresenter(RemoveGamePresenter.class)
public class RemoveGameActivity extends mvp.BaseMvpActivity<contract.RemoveGamePresenterContract> implements contract.RemoveGameView
{
    public AppLockAdapter adapter;
    public ProgressBar loadingProgressBar;

    public final RemoveGameAdapterListener adapterListener = new RemoveGameAdapterListener();

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_games);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_remove_games);
        titleBarConfigure.setBackClickListener(new RemoveGameBackClickListener(this));
        titleBarConfigure.apply();

        ThinkRecyclerView listView = findViewById(R.id.rv_apps);
        AppLockAdapter adapter = new AppLockAdapter();
        // The selected set must exist before showRemovableGames clears it.
        adapter.activity = this;
        adapter.selected = new HashSet<>();
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        adapter.listener3 = adapterListener;

        // Turn on selection mode and notify the listener once
        if (!adapter.selectionMode)
        {
            adapter.selectionMode = true;
            SelectableAdapter.SelectionListener selectionListener = adapter.listener;
            if (selectionListener != null)
            {
                selectionListener.onSelectionChanged();
            }
        }

        listView.setLayoutManager(new GridLayoutManager(this, 3));
        listView.setAdapter(this.adapter);
        listView.setHasFixedSize(true);

        Button btnRemove = findViewById(R.id.btn_remove);
        btnRemove.setOnClickListener(new RemoveGamesClickListener(this));
        // Starts disabled; RemoveGameSelectionListener is given the button so it can change that
        // as the selection changes.
        btnRemove.setEnabled(false);

        loadingProgressBar = findViewById(R.id.cpb_loading);

        // Attached before loadApps, so it is in place before any list arrives.
        adapter.listener = new RemoveGameSelectionListener(this, btnRemove);

        // Called last, after the progress bar and adapter are bound, since the presenter's results
        // go to both.
        presenterDelegate.getPresenter().loadApps();
    }

    @Override
    public final void showLoading()
    {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showRemovableGames(List<GameApp> gameApps)
    {
        loadingProgressBar.setVisibility(View.GONE);

        AppLockAdapter appLockAdapter = adapter;
        appLockAdapter.apps = gameApps;
        // Clearing the selection keeps picks from an earlier list from carrying over to the new
        // one.
        appLockAdapter.selected.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showRemoveComplete()
    {
        finish();
    }
}
