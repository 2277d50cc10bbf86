/*
 * Shows a fixed list of six special-access entries for the permission manager. Each
 * SpecialAccessItem gets an int id, a title string and an icon, and the adapter is given
 * refreshListener, which calls the item's open method with the current context. The list is built
 * in onCreateView only while a Context is available; otherwise the layout is returned with no
 * adapter. The host activity, if it implements PermissionManagerHost, is kept between onAttach and
 * onDetach and told on each resume through onOtherListShown.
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
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.util.ArrayList;


import ui.view.ActivityView;
import mvpui.PresentableFragment;

import permissionadapter.SpecialAccessAdapter;
import permissionhost.PermissionManagerHost;
import permissionmodel.SpecialAccessItem;

public class PermissionManagerSpecialAccessFragment extends PresentableFragment<ActivityView> {
    public static final int DEFAULT_CODE = 0;
    /**
     * requireContext() throws when the fragment is detached, so this listener only works while it
     * is attached.
     */
    public final SpecialAccessAdapter.Listener refreshListener = item -> item.open(requireContext());
    public PermissionManagerHost callback;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof PermissionManagerHost) {
            this.callback = (PermissionManagerHost) activity;
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_permission_manager_special_access, viewGroup, false);
        ArrayList arrayList = new ArrayList();
        // getContext() is null only while detached; in that case the list stays empty and no
        // adapter is set.
        if (getContext() != null) {
            // Rows are added in display order, and the first argument is an id that does not
            // follow the position: the first row here has id 2 and the second has id 0.
            arrayList.add(new SpecialAccessItem(2, getString(R.string.text_permission_manager_system_settings), R.drawable.ic_vector_drawable_system_setting));
            arrayList.add(new SpecialAccessItem(0, getString(R.string.text_permission_manager_display_in_top), R.drawable.ic_vector_drawable_display_in_top));
            arrayList.add(new SpecialAccessItem(1, getString(R.string.text_permission_manager_disturb), R.drawable.ic_vector_drawable_no_disturb));
            arrayList.add(new SpecialAccessItem(3, getString(R.string.text_permission_manager_notification), R.drawable.ic_vector_drawable_notification_access));
            arrayList.add(new SpecialAccessItem(4, getString(R.string.text_permission_manager_battery), R.drawable.ic_vector_drawable_optimize_battery));
            arrayList.add(new SpecialAccessItem(5, getString(R.string.text_permission_manager_usage), R.drawable.ic_vector_drawable_usage_data));
            RecyclerView recyclerView = inflate.findViewById(R.id.rv_list);
            SpecialAccessAdapter specialAccessAdapter = new SpecialAccessAdapter(getContext(), arrayList, this.refreshListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(specialAccessAdapter);
            specialAccessAdapter.notifyDataSetChanged();
        }
        return inflate;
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
            // Reports the same onOtherListShown event as the label tab, not the app-list one.
            host.onOtherListShown();
        }
    }
}
