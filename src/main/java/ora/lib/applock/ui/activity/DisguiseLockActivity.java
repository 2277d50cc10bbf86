/*
 * Lets the user switch disguise mode on or off and choose which locked apps use it. The
 * "disguise_enabled" flag in the "app_lock" preferences sets the switch, its label, a mask view
 * and the visibility of the select-all and deselect-all title buttons. The bound presenter pushes
 * lists through showItems and appendItems, and selection changes through showItem and updateItem.
 * Each of these changes adapter state and then redraws the whole list with notifyDataSetChanged.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import utils.CollectionUtils;

import app.listeners.DeselectAllClickListener;
import app.listeners.DisguiseLockBackListener;
import app.listeners.DisguiseLockCallback;
import app.listeners.DisguiseLockSwitchClickListener;
import app.listeners.DisguiseLockToggleListener;
import app.listeners.HelpClickListener;
import app.listeners.SelectAllClickListener;

import applock.list.DisguiseLockAdapter;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ui.view.ItemActionView;
import ui.view.ItemListView;

import applockmodel.LockedAppEntry;

import mvp.BindPresenter;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

@BindPresenter(DisguiseLockPresenter.class)
public class DisguiseLockActivity extends BaseAppLockActivity<ItemActionView> implements ItemListView {
    /**
     * Created in onCreate. Its item list is replaced wholesale by showItems and appendItems.
     */
    public DisguiseLockAdapter adapter;
    public TitleBar titleBar;
    /**
     * Kept as fields so their visibility can be changed after data arrives. The change shows only
     * after titleBar.refresh.
     */
    public TitleBar.ButtonItem selectAllItem;
    public TitleBar.ButtonItem deselectAllItem;
    public ThinkToggleButton disguiseToggle;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_disguise_lock);
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Null preferences or a missing key count as disabled.
        boolean disguiseEnabled = sharedPreferences != null && sharedPreferences.getBoolean("disguise_enabled", false);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_help), new TitleBar.TextRes(R.string.help), new HelpClickListener(this)));
        this.selectAllItem = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_disguise_select_all), new TitleBar.TextRes(R.string.select_all), new SelectAllClickListener(this));
        // At creation only the flag decides visibility. Once items arrive, the list must also be
        // non-empty.
        this.selectAllItem.visible = disguiseEnabled;
        arrayList.add(this.selectAllItem);
        this.deselectAllItem = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_disguise_unselect_all), new TitleBar.TextRes(R.string.deselect_all), new DeselectAllClickListener(this));
        this.deselectAllItem.visible = disguiseEnabled;
        arrayList.add(this.deselectAllItem);
        this.titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setMode(2);
        this.titleBar.buttonItems = arrayList;
        configure.setTitle(R.string.title_disguise);
        configure.setBackClickListener(new DisguiseLockBackListener(this));
        configure.apply();
        SharedPreferences switchPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // The same flag is read again to set up the switch area.
        boolean switchEnabled = switchPreferences != null && switchPreferences.getBoolean("disguise_enabled", false);
        TextView textView = findViewById(R.id.tv_switch);
        textView.setText(switchEnabled ? R.string.enabled : R.string.disabled);
        View maskView = findViewById(R.id.v_mask);
        // 8 is View.GONE and 0 is View.VISIBLE. The mask is hidden while disguise is enabled and
        // shown while it is disabled.
        maskView.setVisibility(switchEnabled ? 8 : 0);
        this.disguiseToggle = findViewById(R.id.sw_enable);
        this.disguiseToggle.setThinkToggleButtonListener(new DisguiseLockToggleListener(this, textView, maskView));
        this.disguiseToggle.setOnClickListener(new DisguiseLockSwitchClickListener(this));
        // The switch starts in the state that matches the stored flag.
        if (switchEnabled) {
            this.disguiseToggle.turnOn(false);
        } else {
            this.disguiseToggle.turnOff(false);
        }
        View emptyView = findViewById(R.id.rl_empty_view);
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.trv_disguise_lock);
        thinkRecyclerView.setEmptyView(emptyView);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new DisguiseLockAdapter();
        // Row events from the adapter go to a callback that holds this activity.
        this.adapter.listener = new DisguiseLockCallback(this);
        thinkRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showItems(List<LockedAppEntry> items) {
        DisguiseLockAdapter listAdapter = this.adapter;
        listAdapter.items = items;
        listAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean disguiseEnabled = sharedPreferences != null && sharedPreferences.getBoolean("disguise_enabled", false);
        this.selectAllItem.visible = (disguiseEnabled && !CollectionUtils.isEmpty(items)) ? true : false;
        this.deselectAllItem.visible = (disguiseEnabled && !CollectionUtils.isEmpty(items)) ? true : false;
        this.titleBar.refresh();
    }

    @Override
    public final void appendItems(List<LockedAppEntry> items) {
        DisguiseLockAdapter listAdapter = this.adapter;
        listAdapter.items = items;
        listAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean disguiseEnabled = sharedPreferences != null && sharedPreferences.getBoolean("disguise_enabled", false);
        this.selectAllItem.visible = (disguiseEnabled && !CollectionUtils.isEmpty(items)) ? true : false;
        this.deselectAllItem.visible = (disguiseEnabled && !CollectionUtils.isEmpty(items)) ? true : false;
        this.titleBar.refresh();
        this.disguiseToggle.turnOn(false);
    }

    @Override
    public final void showItem(LockedAppEntry item) {
        DisguiseLockAdapter listAdapter = this.adapter;
        item.selected = true;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void updateItem(LockedAppEntry item) {
        DisguiseLockAdapter listAdapter = this.adapter;
        item.selected = false;
        listAdapter.notifyDataSetChanged();
    }

}
