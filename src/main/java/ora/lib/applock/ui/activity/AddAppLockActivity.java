/*
 * Shows a searchable list of installed apps that the user can pick for locking, backed by a bound
 * AddAppLockPresenter. onCreate builds the title bar, the list and a disabled save button, then
 * calls the presenter's onScanStarted. The loaded apps come back through onAppListLoaded, which
 * hides the spinner and fills the adapter. Save hands the adapter's selected items to the
 * presenter, and the title-mode listener clears the search or closes the screen.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import applock.list.AddAppLockAdapter;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import ui.view.ActivityView;
import ui.view.FileSelectionView;

import handlers.ActionHandler;

import app.common.util.FormatHelper;

import java.util.ArrayList;

import listeners.TitleSearchListener;

import logging.Logger2;

import mvp.BindPresenter;

import ora.lib.applock.ui.presenter.AddAppLockPresenter;

@BindPresenter(AddAppLockPresenter.class)
public class AddAppLockActivity extends BaseAppLockActivity<FileSelectionView> implements ActivityView, View.OnClickListener, tasks.AppListTask.Listener {
    public static final Logger2 LOG = new Logger2("AddAppLockActivity");
    public AddAppLockAdapter adapter;
    public Button saveButton;
    public TitleBar titleBar;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppListLoaded(java.util.List<applockmodel.AppInfo> apps) {
        // The spinner was set indeterminate in onCreate and stays visible until the app list
        // arrives.
        findViewById(R.id.cpb_loading).setVisibility(View.GONE);
        adapter.setApps(apps);
    }

    @Override
    public void onClick(View view) {
        // The save button is the only view registered with this listener, so other ids are
        // ignored.
        if (view.getId() == R.id.btn_save) {
            presenterDelegate.getPresenter().showSelectedItems(adapter.selectedItems);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_applock);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_search), new TitleBar.TextRes(R.string.search), new ActionHandler(this, 9)));
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_add_applock);
        TitleBar bar = configure.titleBar;
        bar.buttonItems = arrayList;
        bar.searchListener = new TitleSearchListener(this);
        bar.searchBackListener = new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 1);
        configure.setBackClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 6));
        // The listener is a field initializer, so it already exists when onCreate runs, even
        // though it is declared further down.
        bar.titleModeListener = this.titleModeListener;
        configure.apply();
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_apps);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AddAppLockAdapter(this);
        thinkRecyclerView.setAdapter(this.adapter);
        FormatHelper.setupFastScroller(thinkRecyclerView, true);
        ((ProgressBar) findViewById(R.id.cpb_loading)).setIndeterminate(true);
        Button button = findViewById(R.id.btn_save);
        this.saveButton = button;
        // Save starts disabled, so nothing can be submitted before the list loads.
        button.setEnabled(false);
        this.saveButton.setOnClickListener(this);
        // The scan is started only after the adapter exists, because onAppListLoaded writes into
        // it.
        presenterDelegate.getPresenter().onScanStarted();
    }

    public final TitleBar.TitleModeListener titleModeListener = new TitleBar.TitleModeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode mode) {
            // Going back to View mode empties the search text and runs the filter with null, which
            // restores the full list.
            if (mode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                adapter.filter.filter(null);
            } else if (mode == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };
}
