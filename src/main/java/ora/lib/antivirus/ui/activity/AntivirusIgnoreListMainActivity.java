/*
 * Screen listing the apps the antivirus scan ignores. The bound presenter fills it on each start
 * through showRiskItems or showEmpty. A remove request deletes the database row and then calls
 * showRiskItem, which drops the app from the adapter. After each change to appList, the adapter's
 * filter is rerun with no constraint.
 */
package ora.lib.antivirus.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import antivirus.ui.RiskListView;
import antivirus.ui.ThreatDetailView;
import app.antivirus.adapter.AppAddAdapter;
import app.callbacks.MultiCallback;
import appinfo.AppItem;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

/** The antivirus ignore list: ignored apps, each with a remove button. */
@BindPresenter(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends BaseMvpActivity<ThreatDetailView> implements RiskListView {
    public AppAddAdapter adapter;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates the presenter and attaches this activity before the layout
        // exists. That works because the presenter first touches the views in onStart, after
        // setContentView here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_ignore_list);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_ignore_list);
        configure.setBackClickListener(v -> finish());
        configure.apply();
        emptyView = findViewById(R.id.tv_empty);
        adapter = new AppAddAdapter(this);
        // Row callbacks go through this activity, which the presenter-facing views hand on to the
        // presenter.
        adapter.listener = new MultiCallback(this);
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRiskItems(List<AppItem> riskItems) {
        // A copy, so later removals here leave the presenter's list untouched.
        adapter.appList = new ArrayList<>(riskItems);
        adapter.getFilter().filter(null);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRiskItem(AppItem riskItem) {
        // Once the last app is removed, the empty view is shown instead of an empty list.
        adapter.appList.remove(riskItem);
        adapter.getFilter().filter(null);
        if (adapter.appList.isEmpty()) {
            showEmpty();
        }
    }
}
