/*
 * Shows recent per-app usage as a bar chart above a list in which each app row carries a bar sized
 * by its duration over maxDuration. onCreateView inflates the layout and keeps it in rootView.
 * onViewCreated then finds the views, attaches the list adapter and styles the chart. Last, it
 * passes the fragment and the duration text view to ScanLiveDataBinder. That binder runs only when
 * the host activity is a BaseMvpActivity whose state holder holds a ScanViewModel; otherwise the
 * views keep their inflated state.
 */
package app.brinelia;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.github.mikephil.charting.charts.BarChart;

import app.callback.SwitchClickListener;
import app.common.util.FormatHelper;
import app.scan.ScanViewModel;
import app.ui.listener2.PromptClickListener;
import chart.ChartEntryList;
import app.glide.GlideRequests;
import mvp.AppStateHolder;
import mvp.BaseMvpActivity;
import model.AppUsage;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class RecentAppFragment extends Fragment {
    public static final int DEFAULT_STATE;
    public final ChartEntryList chartEntries = new ChartEntryList();
    /**
     * Denominator for each row's bar width; it is read at bind time, so it needs to match the list
     * submitted to appAdapter.
     */
    public long maxDuration;
    /**
     * ListAdapter diffs each submitted list of AppUsage items with AppUsage.DiffCallback, so only
     * rows whose items changed are rebound.
     */
    public final ListAdapter appAdapter = new ListAdapter(new AppUsage.DiffCallback()) {

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            AppUsage appUsage = (AppUsage) getItem(position);
            viewHolder.appNameView.setText(appUsage.appName);
            String formattedDuration = FormatHelper.formatDuration(appUsage.duration);
            viewHolder.timeView.setText(formattedDuration);
            // Loads an image for this AppUsage item into the row's logo view.
            GlideRequests.with(viewHolder.itemView).load(appUsage).into(viewHolder.appLogoView);
            View timePercentView = viewHolder.timePercentView;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) timePercentView.getLayoutParams();
            // share of the total usage time, shown as the bar width
            layoutParams.matchConstraintPercentWidth = (float) ((((double) appUsage.duration) * 1.0d) / ((double) maxDuration));
            // Assigning the params back is what requests a new layout; changing the field alone
            // would leave the old width on screen.
            timePercentView.setLayoutParams(layoutParams);
            // A new listener per bind captures this holder and the current item, so a recycled row
            // never acts on the app it showed before.
            viewHolder.manageButton.setOnClickListener(new PromptClickListener(2, viewHolder, appUsage));
        }
    };
    public View contentView;
    public View emptyView;
    public BarChart barChart;
    public View loadingView;
    public RecyclerView appList;
    public View rootView;
    public TextView totalTimeView;

    /**
     * Runs action with the activity's ScanViewModel; if the fragment is detached, the activity is
     * another type, or the held state is not a ScanViewModel, nothing happens.
     */
    public final void withScanViewModel(functional.ValueConsumer<ScanViewModel> action) {
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof BaseMvpActivity)) {
            AppStateHolder stateHolder = ((BaseMvpActivity) activity).stateHolder;
            if (stateHolder.getState() instanceof ScanViewModel) {
                action.accept((ScanViewModel) stateHolder.getState());
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recent_app_screen, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView.findViewById(R.id.ll_stat_duration).setOnClickListener(
            new SwitchClickListener(this, 9));
        TextView durationView = rootView.findViewById(R.id.tv_stat_duration);
        totalTimeView = rootView.findViewById(R.id.tv_total_time);
        appList = rootView.findViewById(R.id.rv_apps);
        // Vertical linear layout, one app per row.
        appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appList.setAdapter(appAdapter);

        loadingView = rootView.findViewById(R.id.v_loading);
        emptyView = rootView.findViewById(R.id.v_empty);
        contentView = rootView.findViewById(R.id.v_content);
        barChart = rootView.findViewById(R.id.bar_chart);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        // With touch off the chart is display-only: no highlighting, dragging or zooming.
        barChart.setTouchEnabled(false);
        barChart.setScaleEnabled(false);

        // animate the bars growing along the y axis
        // Bars grow as phaseY runs from 0 to 1, reaching full height after 500 ms.
        barChart.animateY(500);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        xAxis.setTextSize(10.0F);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        rightAxis.setTextSize(10.0F);
        rightAxis.setGridColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.gray_bg));
        rightAxis.setGridLineWidth(0.5F);
        rightAxis.setDrawAxisLine(false);
        // Anchoring the visible axis at zero makes its labels start from zero, which
        // DurationAxisFormatter prints as "0".
        rightAxis.setAxisMinimum(0.0F);
        rightAxis.setValueFormatter(new DurationAxisFormatter());

        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis stays hidden but still sets the range: MPAndroidChart data sets plot
        // against the left axis unless told otherwise, so this zero minimum keeps bars growing
        // from the baseline.
        leftAxis.setAxisMinimum(0.0F);
        leftAxis.setEnabled(false);

        barChart.getLegend().setEnabled(false);
        // Called last, so every view field above is assigned before ScanLiveDataBinder is given
        // this fragment and durationView.
        withScanViewModel(new ScanLiveDataBinder(this, durationView));
    }


    /**
     * Row holder for one app: name, usage time, logo, percentage bar and manage button; owner
     * refers to the enclosing fragment.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final View manageButton;
        public final TextView appNameView;
        public final ImageView appLogoView;
        public final TextView timeView;
        public final View timePercentView;
        public final Fragment owner = RecentAppFragment.this;

        public AppViewHolder(@NonNull ViewGroup parent) {
            super(o_2.c(parent, R.layout.list_item_recent_app_screen, parent, false));
            timePercentView = itemView.findViewById(R.id.view_time_percent);
            appNameView = itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            appLogoView = itemView.findViewById(R.id.iv_app_logo);
            timeView = itemView.findViewById(R.id.tv_time);
            manageButton = itemView.findViewById(R.id.btn_manage);
        }
    }

    static {
        DEFAULT_STATE = 0;
    }
}
