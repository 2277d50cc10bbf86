/*
 * First-run screen where the user picks the apps to lock. The bound presenter loads the app list
 * and a preselected set and delivers both through showSelectedFiles. That call hides the spinner,
 * fills the adapter and enables the button. Every selection change relabels the enable button with
 * the current count. hideSelectionMenu disables the button again.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.ClickDispatcher;

import app.callback.ActionClickListener2;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;

import ora.lib.applock.ui.presenter.InitAppLockPresenter;

import adapters.ApiCallbackAdapter;

import ui.view.ResultView;

import permission.PermissionAware;

import mvp.BaseMvpActivity;

import mvp.BindPresenter;

import selection.SelectableAdapter;

import applock.list.AppSelectAdapter;

@BindPresenter(InitAppLockPresenter.class)
public class InitAppLockActivity extends BaseMvpActivity<Object> implements ResultView, PermissionAware {
    public static final int defaultValue = 0;
    public static final int DEFAULT_VALUE = 0;

    public AppSelectAdapter adapter;

    public final ApiCallbackAdapter itemDecoration = new ApiCallbackAdapter(9);

    /**
     * Relabels the button with the number of selected apps, so three selected apps format the
     * string with 3.
     */
    public final SelectableAdapter.SelectionListener adapterListener = new SelectableAdapter.SelectionListener() {
        @Override
        public final void onSelectionChanged() {
            enableButton.setText(getString(R.string.btn_enable_applock, adapter.selectedItems.size()));
        }
    };

    public ProgressBar progressBar;
    public Button enableButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_init_app_lock);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        // opaque black
        titleBar.backgroundColor = -16777216;
        configure.setTitleTextColor(com.ironsource.sdk.mediation.R.color.white);
        configure.setBackClickListener(new ActionClickListener2(this, 3));
        configure.apply();
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_apps);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AppSelectAdapter(this);
        // Selection mode and both listeners are set before the adapter is attached to the list.
        this.adapter.selectionMode = true;
        this.adapter.listener2 = this.itemDecoration;
        this.adapter.listener = this.adapterListener;
        thinkRecyclerView.setAdapter(this.adapter);
        this.progressBar = findViewById(R.id.cpb_loading);
        // Spins until showSelectedFiles hides it once the presenter delivers data.
        this.progressBar.setIndeterminate(true);
        this.enableButton = findViewById(R.id.btn_enable);
        // The label starts at 0, before any data is loaded.
        this.enableButton.setText(getString(R.string.btn_enable_applock, 0));
        this.enableButton.setOnClickListener(new ClickDispatcher(this, 3));
    }

    @Override
    public final void hideSelectionMenu() {
        // Only disables the enable button. showSelectedFiles enables it again.
        this.enableButton.setEnabled(false);
    }

    /**
     * The presenter's list and preselected set replace the current ones.
     */
    @Override
    public final void showSelectedFiles(ArrayList arrayList, HashSet hashSet) {
        this.progressBar.setVisibility(View.GONE);
        AppSelectAdapter listAdapter = this.adapter;
        listAdapter.items = arrayList;
        // The old selection is cleared before the preselected set is added, so earlier picks do
        // not carry over.
        listAdapter.selectedItems.clear();
        listAdapter.selectedItems.addAll(hashSet);
        // The listener is called by hand so the button count matches the preselected set. For
        // example, a set of 2 apps sets the label to 2.
        if (listAdapter.listener != null) {
            listAdapter.listener.onSelectionChanged();
        }
        this.adapter.notifyDataSetChanged();
        // The button is enabled only after the list and selection have been filled.
        this.enableButton.setEnabled(true);
    }

    @Override
    public final Context getContext() {
        return this;
    }

}
