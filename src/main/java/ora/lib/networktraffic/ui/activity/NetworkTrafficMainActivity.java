/*
 * Shows network traffic for WiFi and mobile data as totals, a stacked bar chart and a sortable
 * per-app list. onCreate wires the title bar, grant button, segment control, sort selector and
 * list adapter, and records the first entry in preferences. onStart shows the grant view when
 * usage access is missing, refreshes the list when a result is already shown, and otherwise asks
 * the presenter to scan while an animation plays. The presenter answers through showScanComplete:
 * it stops the animation, stores the scan time, sends the item list to updateTotals and
 * updateChart, and sends the summary to showResultState, which re-sorts the adapter. finish shows
 * an interstitial ad before closing.
 */
package ora.lib.networktraffic.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.FormatHelper;

import app.callback.ActionRunnable;
import app.callback.ActivityActionClickListener;
import app.callback.SwitchClickListener;
import dispatch.ViewRunnable;
import app.listeners.ActivityClickListener;
import app.main.FeatureGate;

import battery.clean.master.antivirus.ora.R;

import com.github.mikephil.charting.data.BarEntry;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import trafficlisteners.AppsScrollListener;
import trafficlisteners.SegmentList;
import trafficlisteners.SortTypeClickListener;

import commonutil.AppContext;

import contract.TrafficMainPresenter;
import contract.TrafficMainView;

import trafficchart.LabelFormatter;

import logging.Logger;
import logging.Logger2;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import ora.lib.networktraffic.ui.view.NetworkTrafficChart;
import ora.lib.networktraffic.ui.view.SegmentControl;

import selection.SelectionAdapter;

import model.TrafficItem;
import model.TrafficSummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import relay.SegmentSelectionListener;

import permission.PermissionAware;

import mvp.BaseMvpActivity;

import mvp.BindPresenter;

import scananim.ScanStartRunnable;

@BindPresenter(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends BaseMvpActivity<TrafficMainPresenter> implements TrafficMainView,
        SelectionAdapter.SelectionListener, PermissionAware {
    public static final Logger2 LOG = new Logger2("NetworkTrafficMainActivity");

    /**
     * Set true by showScanComplete and not reset in this class; while true, onStart refreshes the
     * list instead of scanning again.
     */
    public boolean showingResult = false;
    /**
     * Reset to 0 in onStart before each scan.
     */
    public int sortType;
    public int selectedSegment;

    /**
     * Main-looper handler used by setSortType to post follow-up work after the adapter is
     * re-sorted.
     */
    public Handler handler;

    public NetworkTrafficChart barChart;
    public SegmentControl segmentControl;
    public TextView wifiTotalText;
    public TextView mobileTotalText;
    public TextView sortByText;
    public ThinkRecyclerView appsRecyclerView;
    public SelectionAdapter adapter;
    public View resultView;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public View separatorView;
    public View grantUsageView;
    public View emptyView;
    public ProgressBar loadingProgressBar;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_network_traffic_main);
        handler = new Handler(Looper.getMainLooper());

        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_network_traffic);
        configure.setBackListener(new ActivityClickListener(this, 10));
        configure.apply();

        grantUsageView = findViewById(R.id.v_grant_usage);
        // The grant button lives inside the grant-usage panel, so it is looked up on that view.
        Button btnGrant = grantUsageView.findViewById(R.id.btn_grant);
        btnGrant.setOnClickListener(new ActivityActionClickListener(this, 14));

        preparingView = findViewById(R.id.rl_preparing);
        scanAnimationView = findViewById(R.id.preparing_scan_view);

        resultView = findViewById(R.id.ll_result);
        segmentControl = findViewById(R.id.seg_control);
        segmentControl.setPadding(3.0f);
        segmentControl.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_segment_control_view));
        // Segment labels come from SegmentList; the drawables and colors style the normal and
        // selected states.
        segmentControl.setSegments(new SegmentList(this), new SegmentControl.SegmentDrawables(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_state_button_normal), androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_state_button_selected), null, null, null, null, androidx.core.content.ContextCompat.getColor(this, R.color.text_title_opacity_50), androidx.core.content.ContextCompat.getColor(this, R.color.text_title), 1), 3.0f);
        segmentControl.setListener(new SegmentSelectionListener(this, 14));
        mobileTotalText = findViewById(R.id.tv_mobile_total);
        wifiTotalText = findViewById(R.id.tv_wifi_total);
        barChart = findViewById(R.id.bar_chart);
        findViewById(R.id.ll_sort_select).setOnClickListener(new SwitchClickListener(this, 7));
        sortByText = findViewById(R.id.tv_sort_by);
        appsRecyclerView = findViewById(R.id.rv_apps);
        // Tells RecyclerView that item changes never resize the list itself, so it can skip some
        // layout passes.
        appsRecyclerView.setHasFixedSize(true);
        separatorView = findViewById(R.id.v_separator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(linearLayoutManager);
        // The scroll listener gets the same layout manager the list uses.
        appsRecyclerView.addOnScrollListener(new AppsScrollListener(this, linearLayoutManager));
        SelectionAdapter selectionAdapter = new SelectionAdapter(this);
        adapter = selectionAdapter;
        // The adapter reports selection changes back to this activity through SelectionListener.
        selectionAdapter.listener = this;
        appsRecyclerView.setAdapter(selectionAdapter);
        emptyView = findViewById(R.id.ll_empty_view);
        loadingProgressBar = findViewById(R.id.pb_loading);
        // The bundle is null only on a fresh creation, not on a recreation from saved state, so
        // the entry flag is written for new launches.
        if (bundle == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("has_entered_network_traffic", true);
                edit.apply();
            }
        }
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        // Without usage access no scan runs and only the grant panel is shown.
        if (FeatureGate.hasUsageAccess(this)) {
            // A result already on screen is only re-bound on return, so coming back from another
            // screen does not trigger a rescan.
            if (showingResult) {
                LOG.info("is showing result");
                RecyclerView.Adapter recyclerAdapter = adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            LOG.info("not showing result, start scan");
            grantUsageView.setVisibility(View.GONE);
            sortType = 0;
            // The scan uses the currently selected segment; the second argument is passed through
            // as is.
            presenterHolder.get().startScan(segmentControl.getSelectedIndex(), 5122);
            preparingView.setVisibility(View.VISIBLE);
            ScanAnimationView animationView = scanAnimationView;
            animationView.setVisibility(View.VISIBLE);
            // Started with post so it runs on a later main-thread pass, after the view above has
            // been made visible.
            animationView.post(new ScanStartRunnable(animationView));
            return;
        }
        grantUsageView.setVisibility(View.VISIBLE);
    }

    /**
     * Type 0 labels the sort WiFi, 1 Mobile and 2 Both; the refresh flag goes straight to the
     * adapter. Any other value only logs an error and leaves the label and adapter unchanged.
     */
    public final void setSortType(int type, boolean refresh) {
        if (type == 0) {
            sortByText.setText(getString(R.string.wifi));
            adapter.setSortType(0, refresh);
            handler.post(new ViewRunnable(this, 16));
        } else if (type == 1) {
            sortByText.setText(getString(R.string.mobile));
            adapter.setSortType(1, refresh);
            handler.post(new q_2(this, 17));
        } else if (type != 2) {
            LOG.error("unknown sort type", null);
        } else {
            sortByText.setText(getString(R.string.both_types));
            adapter.setSortType(2, refresh);
            handler.post(new ActionRunnable(this, 8));
        }
    }

    /**
     * A null list shows zero for both totals; an empty list reaches the same result through the
     * loop. Example: items with mobile/wifi bytes of 100/300 and 50/0 give a mobile total of 150
     * and a wifi total of 300.
     */
    public final void updateTotals(List<TrafficItem> list) {
        if (list == null) {
            mobileTotalText.setText(AppContext.formatBytes(0L));
            wifiTotalText.setText(AppContext.formatBytes(0L));
            return;
        }
        long mobileTotal = 0;
        long wifiTotal = 0;
        for (int i = 0; i < list.size(); i++) {
            TrafficItem item = list.get(i);
            mobileTotal += item.mobileBytes;
            wifiTotal += item.wifiBytes;
        }
        mobileTotalText.setText(AppContext.formatBytes(mobileTotal));
        wifiTotalText.setText(AppContext.formatBytes(wifiTotal));
    }

    /**
     * A null summary shows the empty view and hides the result view, leaving the adapter
     * untouched.
     */
    public final void showResultState(TrafficSummary trafficSummary) {
        if (trafficSummary == null) {
            emptyView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        SelectionAdapter selectionAdapter = adapter;
        // The adapter takes the summary's app list, and setSortType is then reapplied with the
        // adapter's current sort type and refresh true, so the new list is sorted and shown in
        // that order.
        selectionAdapter.apps = trafficSummary.apps;
        setSortType(selectionAdapter.sortType, true);
    }

    @Override
    public final void showScanComplete(androidx.core.util.Pair<List<TrafficItem>, TrafficSummary> scanResult) {
        LOG.info("==> showScanComplete");
        // Marks the result as shown, so later onStart calls refresh instead of rescanning.
        showingResult = true;
        scanAnimationView.stop();
        scanAnimationView.setVisibility(View.GONE);
        preparingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        // The segment control is enabled again once a scan has finished.
        segmentControl.setClickIsEnabled(true);
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            // Stores when this scan completed in the "network_traffic" preferences.
            edit.putLong("last_network_traffic_scan_time", currentTimeMillis);
            edit.apply();
        }
        // A null result is treated as no data: zero totals, a cleared chart and the empty view.
        if (scanResult == null) {
            updateTotals(new ArrayList<>());
            updateChart(new ArrayList<>());
            showResultState(null);
            return;
        }
        // The pair's first value holds the per-period items for totals and chart, and the second
        // holds the summary for the app list.
        List<TrafficItem> list = scanResult.first;
        updateTotals(list);
        updateChart(list);
        showResultState(scanResult.second);
    }

    @Override
    public final void showScanStart() {
        LOG.info("showScanStart");
    }

    @Override
    public final void finish() {
        // Both the completion and the failure callbacks call finishActivity, so the screen closes
        // whether or not the ad is shown.
        FormatHelper.showInterstitialAd(this, "I_NetworkTraffic", new FormatHelper.InterstitialListener() {
            @Override
            public final void onComplete() {
                NetworkTrafficMainActivity.this.finishActivity();
            }

            @Override
            public final void onFailed(Activity activity) {
                NetworkTrafficMainActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Builds one stacked bar per item, at x equal to the item's index, with the mobile bytes first
     * and the wifi bytes second. A null or empty list clears the chart data instead.
     */
    public final void updateChart(List<TrafficItem> list) {
        NetworkTrafficChart chart = this.barChart;
        int type = segmentControl.getSelectedIndex();
        if (list != null && !list.isEmpty()) {
            ArrayList entries = new ArrayList();
            ArrayList labels = new ArrayList();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                TrafficItem item = list.get(index);
                long timestamp = item.timestampMillis;
                Long mobileBytes = item.mobileBytes;
                Long wifiBytes = item.wifiBytes;
                float x = index;
                float[] values = {mobileBytes.floatValue(), wifiBytes.floatValue()};
                float sum = 0.0f;
                for (int k = 0; k < 2; k++) {
                    sum += values[k];
                }
                BarEntry barEntry = new BarEntry(x, values);
                entries.add(barEntry);
                // Segments 0 and 1 label bars with AppContext.formatDate; segment 2 uses local
                // hour and minute, so a timestamp at 14:05 local time is labelled "14:05".
                if (type == 0 || type == 1) {
                    labels.add(AppContext.formatDate(timestamp));
                } else if (type == 2) {
                    Date date = new Date();
                    date.setTime(timestamp);
                    Locale locale = Locale.getDefault();
                    labels.add(new SimpleDateFormat("HH:mm", locale).format(date));
                }
            }
            com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
            dataSet.setDrawValues(false);
            // The two colors follow stack order: the mobile color for the first value and
            // colorPrimary for the wifi value.
            int[] colors = new int[2];
            Context context = chart.getContext();
            colors[0] = androidx.core.content.ContextCompat.getColor(context, R.color.network_traffic_mobile);
            colors[1] = androidx.core.content.ContextCompat.getColor(chart.getContext(), R.color.colorPrimary);
            ArrayList colorList = new ArrayList();
            for (int k = 0; k < 2; k++) {
                colorList.add(Integer.valueOf(colors[k]));
            }
            dataSet.setColors(colorList);
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet[] dataSets = {dataSet};
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
            // Each bar takes 0.6 of one x unit, leaving a 0.4 gap between neighbouring bars.
            data.setBarWidth(0.6f);
            LabelFormatter labelFormatter = new LabelFormatter(labels);
            com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(androidx.core.content.ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary));
            // A granularity of 1 keeps x-axis labels on whole indexes, matching the positions in
            // the labels list.
            xAxis.setGranularity(1.0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setValueFormatter(labelFormatter);
            chart.getAxisRight().setEnabled(false);
            com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setAxisLineColor(chart.getResources().getColor(R.color.transparent));
            axisLeft.setTextColor(androidx.core.content.ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary));
            axisLeft.setGridColor(androidx.core.content.ContextCompat.getColor(chart.getContext(), R.color.th_content_bg_h));
            axisLeft.setValueFormatter(new NetworkTrafficChart.TrafficValueFormatter());
            // The y axis starts at zero and aims for 4 labels without forcing that count.
            axisLeft.setAxisMinimum(0.0f);
            axisLeft.setLabelCount(4, false);
            chart.setDrawGridBackground(false);
            chart.setPadding(0, 0, 0, 0);
            chart.setData(data);
            chart.setFitBars(true);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            // Scaling and touch are off, so the chart is static.
            chart.setScaleEnabled(false);
            chart.setTouchEnabled(false);
            chart.invalidate();
            return;
        }
        // Null data empties the chart, and invalidate redraws it.
        chart.setData(null);
        chart.invalidate();
    }

    public static class SortTypeDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<NetworkTrafficMainActivity> {
        public static final int DEFAULT_SORT_TYPE;

        static {
            DEFAULT_SORT_TYPE = 0;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            // The list offers Mobile, WiFi and Both in that order; the chosen item is passed to
            // SortTypeClickListener.
            String[] items = {getString(R.string.mobile), getString(R.string.wifi), getString(R.string.both_types)};
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.network_traffic_types);
            builder.setItems(items, new SortTypeClickListener(this, 0));
            return builder.create();
        }
    }
}
