/*
 * Screen of installed apps from which the user adds a game. onCreate wires the title bar, the
 * loading indicator and a GameAddAdapter holding this activity and a MultiListener, then asks the
 * presenter to scan. The presenter answers through showLoading, showApps and showAddCompleted, and
 * the last one closes the screen. The presenter comes from BindPresenter and is destroyed in
 * onDestroy.
 */
package ora.lib.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks.MultiListener;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import contract.AddGamePresenterContract;
import contract.AddGameView;
import lantevik.GameAddAdapter;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.presenter.AddGamePresenter;

/** Installed apps, games first; a tap on "add" puts the app in the game list. */
@BindPresenter(AddGamePresenter.class)
public class AddGameActivity extends BaseMvpActivity<AddGamePresenterContract> implements AddGameView {
    public GameAddAdapter adapter;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_add_games);
        configure.setBackClickListener(v -> finish());
        // Title and back-button settings take effect only once apply is called.
        configure.apply();
        loadingView = findViewById(R.id.cpb_loading);
        adapter = new GameAddAdapter();
        adapter.activity = this;
        adapter.listener = new MultiListener(this);
        RecyclerView list = findViewById(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The scan starts after the adapter is attached to the list, so results arriving in
        // showApps have somewhere to go.
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy, while the activity is still intact.
        presenterDelegate.getPresenter().destroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApps(List<GameApp> gameApps) {
        // Hides the loading indicator, then replaces the adapter's whole list and redraws every
        // row.
        loadingView.setVisibility(View.GONE);
        adapter.games = gameApps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddCompleted() {
        finish();
    }
}
