/*
 * Lists apps for the permission manager. onCreateView asks the presenter to request permission;
 * when onPermissionResult reports a grant, the presenter loads the apps and showApps hides the
 * loading view and installs a fresh AppListAdapter whose item clicks open AppPermissionsActivity
 * with that app's name and package. The host activity, if it implements PermissionManagerHost, is
 * held from onAttach to onDetach and told on each resume that the app list is shown.
 */
package permissionui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import app.common.util.FormatHelper;

import java.util.List;

import mvp.BindPresenter;
import mvpui.PresentableFragment;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import permissionadapter.AppListAdapter;
import permissioncontract.PermissionManagerAppPresenterContract;
import permissioncontract.PermissionManagerAppViewContract;
import permissionhost.PermissionManagerHost;
import permissionmodel.AppPermissionInfo;

@BindPresenter(PermissionManagerAppPresenter.class)
public class PermissionManagerAppFragment extends PresentableFragment<PermissionManagerAppPresenterContract> implements PermissionManagerAppViewContract {
    public View loadingView;
    public View emptyView;
    public AppListAdapter adapter;
    public PermissionManagerHost callback;

    @Override
    public final void onPermissionResult(boolean granted) {
        if (granted) {
            // A denied result changes nothing, so the loading view stays visible; only showApps
            // hides it.
            presenterHolder.get().loadAppList();
        }
    }

    @Override
    public final void showApps(List<AppPermissionInfo> list) {
        loadingView.setVisibility(View.GONE);
        View view = getView();
        // A new adapter is made on each call instead of updating the old one, so each result
        // replaces the whole list.
        AppListAdapter appListAdapter = new AppListAdapter(getContext(), list);
        appListAdapter.listener = app -> AppPermissionsActivity.start(getContext(), app.appName, app.packageName);

        adapter = appListAdapter;
        // getView() is null when the result arrives after the view is gone; the adapter is still
        // stored, but no list shows it.
        if (view != null) {
            ThinkRecyclerView thinkRecyclerView = view.findViewById(R.id.rv_apps);
            thinkRecyclerView.setAdapter(adapter);
            thinkRecyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof PermissionManagerHost) {
            // If the activity is not a PermissionManagerHost, callback stays null and onResume
            // notifies nobody.
            this.callback = (PermissionManagerHost) activity;
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_permission_manager_app, viewGroup, false);
        ThinkRecyclerView thinkRecyclerView = view.findViewById(R.id.rv_apps);
        loadingView = view.findViewById(R.id.v_loading);
        emptyView = view.findViewById(R.id.v_empty);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that item changes do not change its own size, so it need not
        // re-measure itself for them.
        thinkRecyclerView.setHasFixedSize(true);
        FormatHelper.setupFastScroller(thinkRecyclerView, true);
        // Started from onCreateView, so the request runs again each time the view is recreated.
        presenterHolder.get().requestPermission();
        return view;
    }

    @Override
    public final void onDetach() {
        // Cleared so the fragment does not keep the activity after detaching.
        this.callback = null;
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        PermissionManagerHost host = this.callback;
        if (host != null) {
            host.onAppListShown();
        }
    }
}
