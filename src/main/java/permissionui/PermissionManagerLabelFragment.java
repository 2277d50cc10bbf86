/*
 * Shows permission labels in a list with sticky section headers. onCreateView creates one adapter
 * and shares it with the RecyclerView and a StickyHeaderDecorator; onViewCreated then asks the
 * presenter to request permission, and after a grant the presenter loads labels, which showLabels
 * either answers with the empty view or puts into that same adapter. The host activity, if it
 * implements PermissionManagerHost, is kept between onAttach and onDetach and told on each resume
 * through onOtherListShown.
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

import java.util.List;

import mvp.BindPresenter;
import mvpui.PresentableFragment;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import permissionadapter.LabelListAdapter;
import permissioncontract.PermissionManagerLabelPresenterContract;
import permissioncontract.PermissionManagerLabelViewContract;
import permissionhost.PermissionManagerHost;
import permissionmodel.PermissionLabel;

import sticky.StickyHeaderDecorator;

@BindPresenter(PermissionManagerLabelPresenter.class)
public class PermissionManagerLabelFragment extends PresentableFragment<PermissionManagerLabelPresenterContract> implements PermissionManagerLabelViewContract {
    public View loadingView;
    public View emptyView;
    public LabelListAdapter adapter;
    public PermissionManagerHost callback;

    @Override
    public final void onPermissionResult(boolean granted) {
        if (granted) {
            // Nothing happens on denial, so the loading view stays visible.
            presenterHolder.get().loadLabels();
        }
    }

    @Override
    public final void showLabels(List<PermissionLabel> list) {
        loadingView.setVisibility(View.GONE);
        // An empty result returns before touching the adapter, so any earlier items stay in it
        // while the empty view is shown.
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LabelListAdapter labelAdapter = adapter;
        // Items go into the existing adapter, so the sticky-header decorator attached to it in
        // onCreateView keeps tracking the list.
        labelAdapter.setItems(list, false);
        labelAdapter.notifyDataSetChanged();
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
        View view = layoutInflater.inflate(R.layout.fragment_permission_manager_label, viewGroup, false);
        LabelListAdapter labelAdapter = new LabelListAdapter(getContext());

        // Stored here, before any result can arrive, because showLabels uses this field without a
        // null check.
        adapter = labelAdapter;
        loadingView = view.findViewById(R.id.v_loading);
        ThinkRecyclerView thinkRecyclerView = view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.v_empty);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setAdapter(labelAdapter);
        // The decorator draws section headers into the sticky header container, reading from the
        // same adapter as the list.
        new StickyHeaderDecorator<>((ViewGroup) view.findViewById(R.id.v_sticky_header_container), thinkRecyclerView, labelAdapter).attach();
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
            host.onOtherListShown();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Requested only after the view exists, so the loading view, empty view and adapter are
        // all set before a result can reach showLabels.
        presenterHolder.get().requestPermission();
    }
}
