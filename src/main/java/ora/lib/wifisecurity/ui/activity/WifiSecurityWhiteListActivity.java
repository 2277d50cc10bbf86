/*
 * Shows the saved Wi-Fi whitelist and a bottom sheet of candidate networks, both backed by diffing
 * list adapters of WifiEntry. onCreate binds the views and asks the presenter to load the
 * whitelist. showWhiteList and removeWhiteListItem then switch between the list with its count and
 * the empty view. The sheet asks the presenter for candidates each time it starts. Results reach
 * it through showAlternativeWifis and removeFromAlternativeList, which look the fragment up by the
 * tag "AddWhiteListBottomSheetDialog" and change its views only once they exist. Row buttons get
 * click listeners built from their holder and entry on each bind.
 */
package ora.lib.wifisecurity.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import mvp.BaseMvpActivity;
import binders.AddItemClickListener;
import app.callbacks.CallbackWrapper;
import app.brinelia.ItemActionClickListener;
import contract.WhiteListPresenterContract;
import contract.WhiteListViewContract;
import app.listeners.ActivityClickListener;
import model.WifiEntry;
import mvp.BindPresenter;
import app.fragment.DelegateBottomSheetFragment;
import commonutil.AppContext;

@BindPresenter(WifiSecurityWhiteListPresenter.class)
public class WifiSecurityWhiteListActivity extends BaseMvpActivity<WhiteListPresenterContract> implements WhiteListViewContract {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read by the add sheet to size itself, so it must be bound before the sheet opens.
     */
    public TitleBar titleBar;

    public View headerView;
    public View emptyView;

    public TextView countText;
    public RecyclerView recyclerView;

    /**
     * Created with the activity. Rows change only through submitList, which diffs against the
     * current list using WifiEntry.DiffCallback.
     */
    public final WhiteListAdapter whiteListAdapter = new WhiteListAdapter();

    /**
     * Holds a row's label and remove button. As an inner class, it belongs to this activity
     * instance.
     */
    public final class WhiteListViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;
        public final View removeButton;

        public WhiteListViewHolder(@NonNull ViewGroup parent) {
            super(o_2.c(parent, R.layout.list_item_white_list_wifi, parent, false));
            labelText = itemView.findViewById(R.id.tv_label);
            removeButton = itemView.findViewById(R.id.btn_remove);
        }
    }
    public final class WhiteListAdapter extends ListAdapter<WifiEntry, WhiteListViewHolder> {

        WhiteListAdapter() {
            super(new WifiEntry.DiffCallback());
        }

        @Override
        public final void onBindViewHolder(@NonNull WhiteListViewHolder holder, int position) {
            final WifiEntry whiteItem = getItem(position);
            holder.labelText.setText(whiteItem.name);
            // A fresh listener on each bind ties the remove button to the entry now shown, so a
            // recycled row never acts on its old entry.
            ItemActionClickListener action = new ItemActionClickListener(holder, whiteItem, 1);
            holder.removeButton.setOnClickListener(action);
        }

        @NonNull
        @Override
        public final WhiteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WhiteListViewHolder(parent);
        }
    }

    /**
     * Static, so the framework can recreate it. It reaches the host by casting requireActivity()
     * and by checking getActivity() in onStart.
     */
    public static class AddWhiteListDialogFragment extends DelegateBottomSheetFragment {

        /**
         * These views stay null until onCreateDialog runs, and the activity checks them for null
         * before touching them.
         */
        public View progressView;
        public View emptyView;
        public RecyclerView alternativeRecyclerView;

        public final class AlternativeViewHolder extends RecyclerView.ViewHolder {
            public final TextView labelText;
            public final View addButton;

            public AlternativeViewHolder(@NonNull ViewGroup parent) {
                super(o_2.c(parent, R.layout.list_item_alternative_wifi, parent, false));
                labelText = itemView.findViewById(R.id.tv_label);
                addButton = itemView.findViewById(R.id.btn_add);
            }
        }

        public final class AlternativeListAdapter extends ListAdapter<WifiEntry, AlternativeViewHolder> {

            AlternativeListAdapter() {
                super(new WifiEntry.DiffCallback());
            }

            @Override
            public final void onBindViewHolder(@NonNull AlternativeViewHolder holder, int position) {
                final WifiEntry alternativeItem = getItem(position);
                holder.labelText.setText(alternativeItem.name);
                // Built on each bind like the remove listener, so the add button always matches
                // the entry shown in that row.
                AddItemClickListener action = new AddItemClickListener(1, holder, alternativeItem);
                holder.addButton.setOnClickListener(action);
            }

            @NonNull
            @Override
            public final AlternativeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AlternativeViewHolder(parent);
            }
        }

        /**
         * Created with the fragment, so a recreated sheet shows nothing until the next load result
         * arrives.
         */
        public final AlternativeListAdapter alternativeAdapter = new AlternativeListAdapter();

        @Override
        public final @NonNull
        Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            // Throws ClassCastException if the sheet is hosted by any other activity.
            WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) requireActivity();
            BottomSheetDialog dialog = new BottomSheetDialog(context, getTheme());
            dialog.setContentView(R.layout.dialog_wifi_add_white_list);

            progressView = dialog.findViewById(R.id.pb_loading);
            emptyView = dialog.findViewById(R.id.v_empty_view);
            alternativeRecyclerView = dialog.findViewById(R.id.rv_wifi_alternative_list);
            alternativeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            alternativeRecyclerView.setAdapter(alternativeAdapter);

            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // The measured height is 0 if the title bar has not been laid out yet; in that case
            // the full screen height is used.
            int titleBarHeight = activity.titleBar.getMeasuredHeight();
            // Sizes the sheet to the screen below the title bar. With a 2400 px screen and a 200
            // px title bar, containerHeight is 2200 and the peek height is 2200 * 2 / 3 = 1466
            // after integer division.
            int containerHeight = AppContext.getScreenSize(context).y - titleBarHeight;
            // Fit-to-contents is turned off because the sheet applies the two-thirds half-expanded
            // ratio only when it is false.
            behavior.setFitToContents(false);
            behavior.setPeekHeight(containerHeight * 2 / 3);

            behavior.setHalfExpandedRatio(0.6666667f);
            View rootView = dialog.findViewById(R.id.v_root);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Gives the sheet content a fixed height of containerHeight, however many rows it
            // holds.
            layoutParams.height = containerHeight;
            rootView.setLayoutParams(layoutParams);

            return dialog;
        }

        @Override
        public final void onStart() {
            // Runs after onCreateDialog, so the dialog views exist before the presenter is asked
            // for candidates. It runs again each time the sheet starts.
            super.onStart();
            FragmentActivity activity = getActivity();
            // The check skips the load when the host is not this activity or the fragment is
            // detached, where getActivity() returns null.
            if (activity instanceof WifiSecurityWhiteListActivity) {
                ((WifiSecurityWhiteListActivity) activity).presenterDelegate.getPresenter().loadAlternativeWifis();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_white_list_main);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        TitleBar.ButtonItem addItem = new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_add),
                new TitleBar.TextRes(R.string.add),
                (TitleBar.ButtonClickListener) new CallbackWrapper(this, 16));
        titleItems.add(addItem);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_white_list);
        titleBar.buttonItems = titleItems;
        configure.setBackClickListener(new ActivityClickListener(this, 16));
        configure.apply();

        headerView = findViewById(R.id.v_header);
        emptyView = findViewById(R.id.v_empty_view);

        countText = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.rv_wifi_white_list);
        // Tells RecyclerView that content changes do not change its own size, so updates skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(whiteListAdapter);

        // Loads only after the adapter is attached, so the result can be shown at once.
        presenterDelegate.getPresenter().loadWhiteList();
    }

    @Override
    public final void showWhiteList(List<WifiEntry> items) {
        // The loading indicator is hidden for both outcomes.
        findViewById(R.id.pb_loading).setVisibility(View.GONE);

        // A null or empty list shows the empty view and a count of 0 without calling submitList,
        // so the adapter keeps whatever it last held.
        if (items == null || items.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);

            countText.setText("0");
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

            countText.setText(String.valueOf(items.size()));
            // A copy is submitted because ListAdapter ignores a list instance it already holds,
            // and later edits by the caller must not reach the adapter's list.
            whiteListAdapter.submitList(new ArrayList<>(items));
        }
    }

    @Override
    public final void removeWhiteListItem(WifiEntry whiteItem) {
        // getCurrentList is read-only, so the removal works on a copy. remove drops only the first
        // entry equal to whiteItem, and a missing item leaves the list and count unchanged.
        List<WifiEntry> data = new ArrayList<>(whiteListAdapter.getCurrentList());
        data.remove(whiteItem);
        whiteListAdapter.submitList(data);
        countText.setText(String.valueOf(data.size()));

        // The empty case hides the header and list just as showWhiteList does.
        if (data.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public final void showAlternativeWifis(List<WifiEntry> list) {
        // If the sheet is absent, of another type, or not yet built (progressView still null), the
        // candidate list is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof WifiSecurityWhiteListActivity.AddWhiteListDialogFragment) {
            WifiSecurityWhiteListActivity.AddWhiteListDialogFragment dialog = (WifiSecurityWhiteListActivity.AddWhiteListDialogFragment) fragment;
            if (dialog.progressView != null) {
                dialog.progressView.setVisibility(View.GONE);
                // An empty result shows the sheet's empty view without submitting; otherwise a
                // copy is submitted, as in showWhiteList.
                if (list == null || list.isEmpty()) {
                    dialog.emptyView.setVisibility(View.VISIBLE);
                    dialog.alternativeRecyclerView.setVisibility(View.GONE);
                } else {
                    dialog.emptyView.setVisibility(View.GONE);
                    dialog.alternativeRecyclerView.setVisibility(View.VISIBLE);
                    dialog.alternativeAdapter.submitList(new ArrayList<>(list));
                }
            }
        }
    }

    @Override
    public final void removeFromAlternativeList(WifiEntry data) {
        // Reloads the host's whitelist, then removes the same entry from the sheet's candidate
        // list.
        presenterDelegate.getPresenter().loadWhiteList();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof WifiSecurityWhiteListActivity.AddWhiteListDialogFragment) {
            WifiSecurityWhiteListActivity.AddWhiteListDialogFragment dialog = (WifiSecurityWhiteListActivity.AddWhiteListDialogFragment) fragment;
            if (dialog.alternativeRecyclerView != null) {
                WifiSecurityWhiteListActivity.AddWhiteListDialogFragment.AlternativeListAdapter adapter = dialog.alternativeAdapter;
                // Works on a copy of the read-only current list. Visibility changes only when the
                // list becomes empty, since a non-empty list is already showing.
                List<WifiEntry> data2 = new ArrayList<>(adapter.getCurrentList());
                data2.remove(data);
                adapter.submitList(data2);
                if (data2.isEmpty()) {
                    dialog.emptyView.setVisibility(View.VISIBLE);
                    dialog.alternativeRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }
}
