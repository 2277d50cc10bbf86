/*
 * Lists apps in a RecyclerView in one of four sort orders, with a loading panel until data arrives
 * and a usage-access prompt for the usage-based orders. onCreateView reads the order and direction
 * from the arguments and, when the host activity is an AppListHost, builds the adapter.
 * updateAppList then sorts the list it is given, hands it to the adapter, reapplies any search
 * keyword and hides the loading panel. From onAttach to onDetach the fragment is on the EventBus,
 * and cache change events repaint single rows found by package name. onStart rechecks usage access
 * through the host each time the fragment starts.
 */
package appmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import appcache.AppLastUsedTimeCache;
import appcache.AppStorageSizeCache;
import applisthost.AppListHost;
import applist.AppListAdapter;
import appmodel.AppInfo;
import callbacks.AdapterCallback;
import app.callbacks.MultiCallback2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.Logger2;
import selection.SelectableAdapter;
import app.common.util.FormatHelper;

import battery.clean.master.antivirus.ora.R;

import com.facebook.internal.h0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AppListFragment extends Fragment {
    public static final Logger2 LOG = Logger2.create(AppListFragment.class);

    public List<AppInfo> appList;
    public AppListAdapter appAdapter;
    public int orderType = 0;
    /**
     * Descending by default; together with orderType it decides which comparator updateAppList
     * builds and which way it sorts.
     */
    public boolean sortAscending = false;
    /**
     * When non-empty, this filter is reapplied after every data swap in updateAppList; null or
     * empty shows the full list.
     */
    public String searchKeyword = null;
    public View loadingView;
    public View grantUsageView;
    /**
     * Installed as the adapter's itemCallback in onCreateView.
     */
    public final AdapterCallback lifecycleObserver = new AdapterCallback(this);

    /**
     * Installed as the adapter's selectionListener in onCreateView, after selection has been
     * switched on.
     */
    public final MultiCallback2 clickListener = new MultiCallback2(this, 9);

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, which bounds the period in which the
        // @Subscribe handlers below are called.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order types are 0 name, 1 install time, 2 cached storage size and 3 last-used time. Missing
        // arguments keep 0 and descending.
        if (getArguments() != null) {
            orderType = getArguments().getInt("order_type");
            sortAscending = getArguments().getBoolean("is_sort_asc");
        }

        View view = inflater.inflate(R.layout.fragment_appmanager_app_list, container, false);

        // The list is built only when the host implements AppListHost, which supplies the item
        // listener; otherwise appAdapter stays null and only the loading and grant views are
        // wired.
        if (getActivity() instanceof AppListHost) {
            ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps_list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            TextView tvEmptyView = view.findViewById(R.id.tv_empty_view);
            tvEmptyView.setText(R.string.text_no_apps);

            AppListAdapter.Listener listener = ((AppListHost) getActivity()).getAppListener();
            appAdapter = new AppListAdapter(getActivity(), listener, orderType);
            // Switching selection on notifies whatever listener the adapter held at that moment,
            // before clickListener replaces it on the next lines.
            if (!appAdapter.selectionEnabled) {
                appAdapter.selectionEnabled = true;
                SelectableAdapter.SelectionListener selectionListener = appAdapter.selectionListener;
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
            appAdapter.selectionListener = clickListener;
            appAdapter.itemCallback = lifecycleObserver;
            // Stays true until updateAppList delivers data and clears it.
            appAdapter.isLoading = true;

            recyclerView.setEmptyView(tvEmptyView, appAdapter);
            recyclerView.setAdapter(appAdapter);

            FormatHelper.setupFastScroller(recyclerView, true);
        }

        loadingView = view.findViewById(R.id.ll_loading);
        // Starts visible and is hidden only by updateAppList.
        loadingView.setVisibility(View.VISIBLE);

        grantUsageView = view.findViewById(R.id.v_grant_usage);
        // Hidden until refreshGrantView finds usage access missing while the order is 2 or 3.
        grantUsageView.setVisibility(View.GONE);
        grantUsageView.setOnTouchListener(new h0_2(1));

        Button btnGrant = view.findViewById(R.id.btn_allow);
        btnGrant.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 7));

        return view;
    }

    @Override
    public final void onDetach() {
        EventBus.getDefault().unregister(this);
        if (appAdapter != null) {
            // Runs after unregistering, so no event handler touches the adapter after its data is
            // cleared.
            appAdapter.setData(null);
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStorageSizeCache.SizeChangedEvent event) {
        LOG.debug("AppStorageSizeCache AppSize Changed ");
        AppListAdapter appAdapter = this.appAdapter;
        // A package missing from packagePositions gives -1 and no repaint; otherwise only that row
        // is changed, with "app_size" as the payload.
        Integer position = (Integer) appAdapter.packagePositions.get(event.packageName);
        int index = position != null ? position : -1;
        if (index >= 0) {
            this.appAdapter.notifyItemChanged(index, "app_size");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rechecked on every start, so a change in usage access made while the fragment was
        // stopped shows on return.
        refreshGrantView();
    }

    public final void refreshGrantView() {
        // Relies on onCreateView having built appAdapter, which is used below without a null
        // check.
        if (getActivity() instanceof AppListHost) {
            boolean usageAccessMissing = ((AppListHost) getActivity()).isUsageAccessMissing();
            // The usage access prompt only applies to the usage based sort orders
            if (orderType == 2 || orderType == 3) {
                if (usageAccessMissing) {
                    grantUsageView.setVisibility(View.VISIBLE);
                } else {
                    grantUsageView.setVisibility(View.GONE);
                }
            }
            // Set for every order type, even 0 and 1 where the prompt is never toggled;
            // notifyDataSetChanged rebinds every row so each one picks up the flag.
            appAdapter.usageAccessGranted = !usageAccessMissing;
            appAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppLastUsedTimeCache.LastUsedTimeChangedEvent event) {
        LOG.debug("AppLastUsedTimeCacheChanged, pkg: " + event.packageName + ", lastUsedTime: " + event.lastUsedTime);
        AppListAdapter appAdapter = this.appAdapter;
        // Same lookup as the size event, with "last_used_time" as the payload, so rows repaint but
        // the list is not resorted.
        Integer position = (Integer) appAdapter.packagePositions.get(event.packageName);
        int index = position != null ? position : -1;
        if (index >= 0) {
            this.appAdapter.notifyItemChanged(index, "last_used_time");
        }
    }

    /**
     * A null list becomes an empty one, so the adapter still leaves the loading state. The list is
     * sorted in place, so the caller's list is reordered. An orderType outside 0 to 3 keeps the
     * incoming order.
     */
    public final void updateAppList(List<AppInfo> appList) {
        List<AppInfo> rest = appList;
        if (appList == null) {
            rest = new ArrayList<>();
        }

        if (orderType == 0) {
            rest.sort(new NameComparator(sortAscending));
        } else if (orderType == 1) {
            rest.sort(new SizeComparator(sortAscending));
        } else if (orderType == 2) {
            rest.sort(new AppStorageSizeComparator(sortAscending));
        } else if (orderType == 3) {
            rest.sort(new LastUsedTimeComparator(sortAscending));
        }

        AppListAdapter appAdapter = this.appAdapter;
        if (appAdapter != null) {
            appAdapter.setData(rest);
            // Filtering runs after setData so that it applies to the new rows.
            if (!TextUtils.isEmpty(searchKeyword)) {
                new AppListAdapter.AppFilter(this.appAdapter).filter(searchKeyword);
            }
            appAdapter.isLoading = false;
            appAdapter.notifyDataSetChanged();
        }

        // Hidden even when appAdapter is null, so the panel does not stay up when the host is not
        // an AppListHost.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares labels with String.compareTo, which is case-sensitive, and negates the result for
     * descending. For example "a" against "B" gives 31 (97 minus 66), so ascending puts "B" first.
     */
    public static final class NameComparator implements Comparator {
        public final boolean ascending;

        public NameComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            AppInfo info1 = (AppInfo) o1;
            AppInfo info2 = (AppInfo) o2;
            int res = info1.label.compareTo(info2.label);
            return ascending ? res : -res;
        }
    }

    /**
     * Compares installTime. Equal times fall back to ascending label order in either direction.
     * For example, times 100 and 200 give -1, which becomes 1 when descending, so the larger time
     * comes first.
     */
    public static final class SizeComparator implements Comparator {
        public final boolean ascending;

        public SizeComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            AppInfo info1 = (AppInfo) o1;
            AppInfo info2 = (AppInfo) o2;

            long s1 = info1.installTime;
            long s2 = info2.installTime;

            int res;
            if (s1 == s2) {
                res = info1.label.compareTo(info2.label);
            } else {
                // Returns -1 or 1 rather than s1 - s2, so large long differences cannot overflow
                // the int result.
                res = s1 > s2 ? 1 : -1;
                res = ascending ? res : -res;
            }

            return res;
        }
    }

    /**
     * Reads each size from the AppStorageSizeCache singleton on every comparison, so the order
     * reflects the cache as it stands when updateAppList runs; later size events only repaint
     * rows.
     */
    public static final class AppStorageSizeComparator implements Comparator {
        public final boolean ascending;

        public AppStorageSizeComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            AppInfo info1 = (AppInfo) o1;
            AppInfo info2 = (AppInfo) o2;

            long s1 = AppStorageSizeCache.getInstance().getSize(info1.packageName);
            long s2 = AppStorageSizeCache.getInstance().getSize(info2.packageName);

            int res;
            if (s1 == s2) {
                res = info1.label.compareTo(info2.label);
            } else {
                res = s1 > s2 ? 1 : -1;
                res = ascending ? res : -res;
            }

            return res;
        }
    }

    /**
     * Works like the storage comparator but uses the cached last-used time; ties again fall back
     * to ascending label order.
     */
    public static final class LastUsedTimeComparator implements Comparator {
        public final boolean ascending;

        public LastUsedTimeComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            AppInfo info1 = (AppInfo) o1;
            AppInfo info2 = (AppInfo) o2;

            long s1 = AppLastUsedTimeCache.getInstance().getLastUsedTime(info1.packageName);
            long s2 = AppLastUsedTimeCache.getInstance().getLastUsedTime(info2.packageName);

            int res;
            if (s1 == s2) {
                res = info1.label.compareTo(info2.label);
            } else {
                res = s1 > s2 ? 1 : -1;
                res = ascending ? res : -res;
            }

            return res;
        }
    }
}
