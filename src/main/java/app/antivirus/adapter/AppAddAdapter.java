/*
 * Shows a list of apps with a search filter and a button on each row that sends the chosen app to
 * a presenter. The full list lives in appList, while the rows come from filteredList. filteredList
 * stays null, so the list reads as empty, until the filter first publishes a result. Filtering
 * matches the query against each app's label and caches a label on the AppItem when one is
 * missing; binding uses the same cache. Row ids are derived from package names, so rows keep their
 * identity as the filtered set changes.
 */
package app.antivirus.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.e0_2;
import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;

import antivirus.ui.ThreatDetailView;
import app.callbacks.MultiCallback;
import appinfo.AppItem;
import commonutil.AppContext;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

public final class AppAddAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.b_2, Filterable {
    public final Activity activity;
    public final boolean addMode = false;
    /**
     * Unfiltered source list; if it is null or empty, the filter publishes an empty result.
     */
    public List<AppItem> appList;
    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread.
     * filteredList is therefore only replaced on the main thread, while the label cache on the
     * AppItem objects is written from both threads.
     */
    public final Filter filter = new Filter() {
        @Override // android.widget.Filter
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (AppAddAdapter.this.appList == null || AppAddAdapter.this.appList.isEmpty()) {
                filterResults.values = null;
                filterResults.count = 0;
            } else {
                // An empty query publishes appList itself rather than a copy, so filteredList then
                // refers to the same list object.
                if (TextUtils.isEmpty(charSequence)) {
                    filterResults.values = AppAddAdapter.this.appList;
                    filterResults.count = AppAddAdapter.this.appList.size();
                } else {
                    ArrayList arrayList = new ArrayList();
                    // Example: the query "cam" keeps apps labelled "Camera" and "Webcam", because
                    // both sides are lower-cased before the contains check.
                    for (AppItem app : AppAddAdapter.this.appList) {
                        Activity activity = AppAddAdapter.this.activity;
                        // Resolve the label lazily and cache it together with its derived key
                        if (app.label == null && !TextUtils.isEmpty(app.label = AppContext.getAppLabel(activity, app.packageName))) {
                            // Reached only when the label just looked up is non-empty. A null
                            // lookup result leaves label null, so a later pass tries again. An
                            // empty result is kept and never retried.
                            app.labelKey = e0_2.t(app.label);
                        }
                        String label = app.label;
                        // Apps with no label never match a non-empty query.
                        if (!TextUtils.isEmpty(label) && label.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            arrayList.add(app);
                        }
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
            }
            return filterResults;
        }

        @Override // android.widget.Filter
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // A zero count becomes a fresh empty list, including the null values set for a missing
            // appList, so filteredList is non-null after any published result.
            List<AppItem> list = filterResults.count <= 0 ? new ArrayList<>() : (List) filterResults.values;
            AppAddAdapter.this.filteredList = list;
            // A full refresh; with stable ids the RecyclerView can still match rows by package.
            AppAddAdapter.this.notifyDataSetChanged();
        }
    };
    public List<AppItem> filteredList;
    public OnAppAddListener listener;

    public interface OnAppAddListener {
    }

    public AppAddAdapter(Activity activity) {
        this.activity = activity;
        // Needed for getItemId below to be used.
        setHasStableIds(true);
    }

    @Override
    public final boolean isEmpty() {
        List<AppItem> list = this.filteredList;
        return list == null || list.isEmpty();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppViewHolder(o_2.c(viewGroup, R.layout.list_item_add_app, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        AppItem app = this.filteredList.get(i);
        // Installation is checked on every bind. An app removed since the list was built shows the
        // placeholder icon and its package name instead of a label.
        boolean installed = AppContext.isAppInstalled(appViewHolder.itemView.getContext(), app.packageName);
        Activity activity2 = this.activity;
        TextView textView = appViewHolder.name;
        ImageView imageView = appViewHolder.icon;
        if (installed) {
            com.bumptech.glide.Glide.with(activity2).load(app).into(imageView);
            // Same lazy label cache as in the filter, so a label cached here also serves later
            // searches.
            if (app.label == null && !TextUtils.isEmpty(app.label = AppContext.getAppLabel(activity2, app.packageName))) {
                app.labelKey = e0_2.t(app.label);
            }
            textView.setText(app.label);
        } else {
            com.bumptech.glide.Glide.with(activity2).load(R.drawable.ic_vector_default_placeholder).into(imageView);
            textView.setText(app.packageName);
        }
        boolean z = this.addMode;
        TextView textView2 = appViewHolder.addButton;
        if (z) {
            textView2.setText(R.string.add);
        } else {
            textView2.setText(R.string.remove);
        }
    }

    @Override
    public final int getItemCount() {
        List<AppItem> list = this.filteredList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // Example: a row keeps the same id whether it sits at position 0 of a filtered result or
        // at position 7 of the full list.
        return (long) this.filteredList.get(i).packageName.hashCode();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Button addButton;
        public final ImageView icon;
        public final TextView name;

        public AppViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_logo);
            this.name = view.findViewById(R.id.tv_label);
            Button button = view.findViewById(R.id.btn_add);
            this.addButton = button;
            button.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition returns -1 while the row has no bound position, which the range
            // check rejects. The upper bound guards against a filtered list that shrank before the
            // click.
            int adapterPosition = getAdapterPosition();
            if (AppAddAdapter.this.listener != null && adapterPosition >= 0 && adapterPosition < AppAddAdapter.this.getItemCount()) {
                OnAppAddListener onAppAddListener = AppAddAdapter.this.listener;
                AppItem app = AppAddAdapter.this.filteredList.get(adapterPosition);
                // The listener is cast to MultiCallback, and its target to the ignore-list
                // activity. The app then goes to that activity's presenter, cast to
                // ThreatDetailView.
                MultiCallback multiCallback = (MultiCallback) onAppAddListener;
                AntivirusIgnoreListMainActivity ignoreListActivity = (AntivirusIgnoreListMainActivity) multiCallback.target;
                ((ThreatDetailView) ignoreListActivity.presenterDelegate.getPresenter()).showThreatDetail(app);
            }
        }
    }
}
