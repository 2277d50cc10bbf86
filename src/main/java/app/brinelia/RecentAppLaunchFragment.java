/*
 * Shows recently launched apps with their launch counts and a stop button per row. Once the view
 * exists, the fragment subscribes to the host's ScanViewModel, whose item list UsageListObserver
 * copies into appItems; applySortMode then filters and sorts a copy for the chosen tab (total,
 * foreground or background) and hands it on after a short delay. Rows rebind on every start so the
 * stop button follows app state changed outside the app.
 */
package app.brinelia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import apputils.AppUtils;
import battery.clean.master.antivirus.ora.R;
import app.fragment.ClickHandler;
import comparators.ModeComparator;
import app.scan.ScanViewModel;
import app.glide.GlideRequests;
import mvp.BaseMvpActivity;
import app.permissionguide.ClickActionListener;
import loader.AsyncLoader;
import logging.Logger;
import model.AppLaunchItem;
import tasks.DelayedTask;
import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

public class RecentAppLaunchFragment extends Fragment {
    public static final int DEFAULT_SORT;
    public final ListAdapter adapter;
    /**
     * Every item from the latest update, unsorted and unfiltered; applySortMode works on copies of
     * it.
     */
    public final ArrayList appItems;
    public RecyclerView appList;
    public View backgroundLaunchesView;
    public View emptyView;
    public View foregroundLaunchesView;
    public final AsyncLoader loader;
    public View loadingView;
    public View rootView;
    /**
     * 0 shows total launches, 1 foreground, 2 background; read again each time a row binds.
     */
    public int sortMode;
    public View totalLaunchesView;

    public RecentAppLaunchFragment() {
        super();
        ListAdapter anon = new ListAdapter(new AppLaunchItem.DiffCallback()) {
            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
                AppLaunchItem fileInfo = (AppLaunchItem) getItem(i);
                appViewHolder.appNameView.setText(fileInfo.appName);
                // The count shown follows the tab: foreground for 1, background for 2, their sum
                // for anything else.
                int i2 = appViewHolder.fragment.sortMode;
                boolean z = true;
                int i3 = fileInfo.foregroundCount;
                if (i2 != 1) {
                    i3 = i2 != 2 ? i3 + fileInfo.backgroundCount : fileInfo.backgroundCount;
                }
                // The plural string picks its form from the same count it prints.
                appViewHolder.launchTimeView.setText(appViewHolder.itemView.getContext().getResources()
                        .getQuantityString(R.plurals.launch_count_holder, i3, Integer.valueOf(i3)));
                GlideRequests.with(appViewHolder.itemView).load(fileInfo).into(appViewHolder.appLogoView);
                Context context = appViewHolder.itemView.getContext();
                String packageName = fileInfo.packageName;
                Logger log = AppUtils.LOG;
                // 0x200000: the app is currently in the stopped state
                int stopped;
                try {
                    // If the package is not installed, the lookup throws and the app is treated as
                    // not stopped.
                    if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                        stopped = 1;
                    } else {
                        stopped = 0;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    stopped = 0;
                }
                // A stopped app never gets an enabled stop button; a running one gets it only if
                // it passes the check below.
                if (stopped == 0) {
                    Context context1 = appViewHolder.itemView.getContext();
                    // Computed once per item and cached on it
                    if (!fileInfo.stoppableChecked) {
                        // Excludes a null package, names containing the Play Store package or
                        // "google" in any case, and system apps.
                        fileInfo.stoppable = packageName != null && !packageName.contains("com.android.vending")
                                && !packageName.toLowerCase().contains("google")
                                && !AppUtils.isSystemApp(context1, packageName);
                        fileInfo.stoppableChecked = true;
                    }
                    if (!fileInfo.stoppable) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                View stopButton = appViewHolder.stopButton;
                stopButton.setEnabled(z);
                // A new listener per bind carries the row's current item into the click.
                stopButton.setOnClickListener(new ItemActionClickListener(appViewHolder, fileInfo, 0));
            }

            @Override
            @NonNull
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new AppViewHolder(viewGroup);
            }
        };
        this.adapter = anon;
        this.appItems = new ArrayList();
        AsyncLoader loader = new AsyncLoader();
        this.loader = loader;
    }

    static {
        int i = 0;
        DEFAULT_SORT = i;
    }

    /**
     * Hands the host's presenter to action only when the host is a BaseMvpActivity whose presenter
     * is a ScanViewModel; otherwise action never runs and nothing is observed.
     */
    public final void observeStats(functional.ValueConsumer<ScanViewModel> action) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            BaseMvpActivity host = (BaseMvpActivity) activity;
            if (host.presenterDelegate.getPresenter() instanceof ScanViewModel) {
                action.accept((ScanViewModel) host.presenterDelegate.getPresenter());
            }
        }
    }

    /**
     * Selects one of the three tab views and builds a fresh list: mode 1 keeps items with
     * foreground launches, ordered by foreground count; mode 2 keeps items with background
     * launches, ordered by ModeComparator(1); any other mode keeps all items ordered by total
     * launches, highest first. appItems itself is left unchanged.
     */
    public final void applySortMode(int i) {
        this.sortMode = i;
        int i2 = 0;
        final View totalLaunchesView = this.totalLaunchesView;
        totalLaunchesView.setSelected(i == 0);
        final View foregroundLaunchesView = this.foregroundLaunchesView;
        foregroundLaunchesView.setSelected(i == 1);
        final View backgroundLaunchesView = this.backgroundLaunchesView;
        backgroundLaunchesView.setSelected(i == 2);
        final ArrayList appItems = this.appItems;
        ArrayList input;
        if (i != 1) {
            if (i != 2) {
                input = new ArrayList(appItems);
                Collections.sort(input, new SortComparator(0));
            } else {
                ArrayList localArrayList = new ArrayList();
                if (CollectionUtils.isNotEmpty(appItems)) {
                    for (Object localObject : appItems) {
                        if (((AppLaunchItem) localObject).backgroundCount > 0) {
                            localArrayList.add(localObject);
                        }
                    }
                }
                Collections.sort(localArrayList, new ModeComparator(1));
                input = localArrayList;
            }
        } else {
            ArrayList localArrayList = new ArrayList();
            if (CollectionUtils.isNotEmpty(appItems)) {
                for (Object localObject : appItems) {
                    if (((AppLaunchItem) localObject).foregroundCount > 0) {
                        localArrayList.add(localObject);
                    }
                }
            }
            Collections.sort(localArrayList, new LaunchCountComparator());
            input = localArrayList;
        }
        // 8 is View.GONE and i2 is 0, View.VISIBLE, so the empty view shows only when the filtered
        // list is empty.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(!input.isEmpty() ? 8 : i2);
        final ArrayList<AppLaunchItem> localz = new ArrayList<>();
        // The list is first cleared, then the sorted list goes to a task posted on the
        // RecyclerView 200 ms later.
        adapter.submitList(localz);
        RecyclerView recyclerView = this.appList;
        recyclerView.postDelayed(new DelayedTask(13, this, input), 200L);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup,
            @Nullable final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // rootView must be set here, since onViewCreated looks up every view through it.
        return this.rootView = layoutInflater.inflate(R.layout.fragment_recent_app_launch, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        final ListAdapter adapter = this.adapter;
        // Rebinding every row rereads each app's stopped flag, so a stop done in system settings
        // shows once the fragment starts again.
        if (CollectionUtils.isNotEmpty(adapter.getCurrentList())) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rootView.findViewById(R.id.ll_stat_duration)
                .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 13));

        final TextView durationView = (TextView) this.rootView.findViewById(R.id.tv_stat_duration);
        final TextView totalTimeView = (TextView) this.rootView.findViewById(R.id.tv_total_time);
        final TextView foregroundTimeView = (TextView) this.rootView.findViewById(R.id.tv_fg_time);
        final TextView backgroundTimeView = (TextView) this.rootView.findViewById(R.id.tv_bg_time);
        this.totalLaunchesView = this.rootView.findViewById(R.id.v_total_launches);
        this.foregroundLaunchesView = this.rootView.findViewById(R.id.v_fg_launches);
        this.backgroundLaunchesView = this.rootView.findViewById(R.id.v_bg_launches);
        this.totalLaunchesView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 16));
        this.foregroundLaunchesView.setOnClickListener(new ClickActionListener(this, 15));
        this.backgroundLaunchesView.setOnClickListener(new ClickHandler(this, 11));
        this.appList = (RecyclerView) this.rootView.findViewById(R.id.rv_apps);
        this.appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.appList.setAdapter(this.adapter);
        // Rows added by a new list appear at once instead of fading in.
        this.appList.setItemAnimator(new NoChangeItemAnimator());
        this.loadingView = this.rootView.findViewById(R.id.v_loading);
        this.emptyView = this.rootView.findViewById(R.id.v_empty);
        // Observation starts only after every view field is set, since the observers write to
        // these views and call applySortMode.
        final ScanStatsObserver observer = new ScanStatsObserver(this, durationView, totalTimeView, foregroundTimeView, backgroundTimeView);
        this.observeStats(observer);
    }

    /**
     * Holds one row's views and a link to the fragment so binding can read sortMode.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {

        final RecentAppLaunchFragment fragment;

        /**
         * Field initializers run after the super constructor, so itemView is already set.
         */
        public final ImageView appLogoView = (ImageView) this.itemView.findViewById(R.id.iv_app_logo);

        public final TextView appNameView = (TextView) this.itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);

        public final View stopButton;
        public final TextView launchTimeView = (TextView) this.itemView.findViewById(R.id.tv_launch_time);

        public AppViewHolder(@NonNull ViewGroup viewGroup) {
            super(androidx.activity.o_2.c(viewGroup, R.layout.list_item_recent_app_launch, viewGroup, false));
            fragment = RecentAppLaunchFragment.this;
            stopButton = itemView.findViewById(R.id.btn_stop);
        }
    }

    /**
     * Finishes each add animation at once; returning false tells the animator there is nothing
     * left to run.
     */
    public static final class NoChangeItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
        @Override
        public final boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
            dispatchAddFinished(viewHolder);
            return false;
        }
    }

}
