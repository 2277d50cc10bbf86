/*
 * Shows the app-lock app list in a RecyclerView and takes updates from its bound presenter through
 * the ClipListView methods. onCreateView builds the adapter, the loading bar and the appList
 * buffer, so every update method relies on it having run. showClipList fills and shows the list,
 * appendClipList swaps in a new list and marks every entry selected before calling the presenter's
 * onScanStarted, and showClipDetail adds, refreshes or removes a header row at position 0.
 */
package applock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import applock.list.AppLockListAdapter;
import applock.list.InfoItem;

import ora.lib.applock.ui.presenter.AppLockAppListPresenter;

import applockmodel.AppInfo;

import ui.view.ClipListView;
import ui.view.ClipSelectionView;

import mvp.BindPresenter;

import mvp.BaseMvpFragment;

@BindPresenter(AppLockAppListPresenter.class)
public class AppLockAppListFragment extends BaseMvpFragment<ClipSelectionView> implements ClipListView {
    public static final Logger2 logger = Logger2.forClass(AppLockAppListFragment.class);

    public ProgressBar loadingBar;

    public AppLockListAdapter adapter;

    public List<AppInfo> appList;
    public List<AppInfo> filteredAppList;

    @Override
    public final void setEmptyState(boolean isEmpty) {
        logger.debug("==> showLockEnabled " + isEmpty);
    }

    public final AppLockListAdapter.AppLockListener itemListener = new AdapterListener(this);

    /** Lets the list's rows reach this fragment's presenter. */
    public static final class AdapterListener implements AppLockListAdapter.AppLockListener {
        public final AppLockAppListFragment fragment;

        public AdapterListener(AppLockAppListFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final void showClipDetail(InfoItem infoItem) {
        if (infoItem != null) {
            adapter.headerInfo = infoItem;
            if (!adapter.headerVisible) {
                adapter.headerVisible = true;
                adapter.notifyItemInserted(0);
            } else {
                adapter.notifyItemChanged(0);
            }
        } else {
            adapter.headerInfo = null;
            if (adapter.headerVisible) {
                adapter.notifyItemRemoved(0);
            }
            adapter.headerVisible = false;
        }
    }

    @Override
    public final void showClipList(List<AppInfo> list) {
        // Appends rather than replaces: two calls with three apps each leave six entries. A null
        // or empty list still hides the loading bar and refreshes the adapter.
        loadingBar.setVisibility(View.GONE);

        if (list != null && !list.isEmpty()) {
            filteredAppList = list;
            appList.addAll(list);
        }

        adapter.items = appList;
        adapter.loaded = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void appendClipList(List<AppInfo> list) {
        // appList becomes the caller's list itself, so later showClipList calls add to that list;
        // onScanStarted runs even for a null or empty list, with appList unchanged.
        if (list != null && !list.isEmpty()) {
            appList = list;

            for (AppInfo info : list) {
                info.selected = true;
            }
        }

        presenterDelegate.getPresenter().onScanStarted();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock_app_list, container, false);

        ThinkRecyclerView recyclerList = view.findViewById(R.id.rv_apps);
        recyclerList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext());
        recyclerList.setLayoutManager(llm);

        adapter = new AppLockListAdapter(this.getActivity());
        adapter.setHasStableIds(true);
        adapter.listener = itemListener;
        recyclerList.setEmptyView(view.findViewById(R.id.v_empty_view), adapter);
        recyclerList.setAdapter(adapter);

        loadingBar = view.findViewById(R.id.cpb_loading);
        loadingBar.setIndeterminate(true);

        appList = new ArrayList<>();
        new ArrayList<>();

        return view;
    }
}
