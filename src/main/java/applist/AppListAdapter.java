/*
 * RecyclerView adapter for one app manager tab that keeps the full list in allApps and the visible
 * list in shownApps. setData and AppFilter both go through setShownApps, which rebuilds a
 * package-to-position index and redraws. Binding reads the tab's key from the storage-size or
 * last-used cache depending on orderType. Check box changes go to the item callback and then to
 * the selection listener.
 */
package applist;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import appcache.AppLastUsedTimeCache;
import appcache.AppStorageSizeCache;
import appmodel.AppInfo;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import commonutil.AppContext;
import selection.SelectableAdapter;

/**
 * One app manager tab's rows: icon, name, the tab's key (install date, storage size or last use)
 * and a check box for batch backup. A search narrows the rows to names containing the text.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> implements ThinkRecyclerView.b_2 {
    /**
     * Supplied by the screen: it handles row taps and says whether an app is currently checked,
     * which binding uses to restore check boxes.
     */
    public interface Listener {
        void onAppClick(AppInfo app);

        boolean isAppChecked(AppInfo app);
    }

    public interface ItemCallback {
        void onItemChecked(AppInfo app, boolean checked);
    }

    public final Activity activity;
    public final Listener listener;
    /**
     * 2 shows storage size, 3 shows last use time, and any other value shows the install date.
     */
    public final int orderType;
    public boolean selectionEnabled;
    public SelectableAdapter.SelectionListener selectionListener;
    public ItemCallback itemCallback;
    /**
     * While loading, isEmpty reports false even when there are no rows.
     */
    public boolean isLoading;
    public boolean usageAccessGranted;
    public List<AppInfo> allApps = new ArrayList<>();
    public List<AppInfo> shownApps = new ArrayList<>();
    /**
     * Maps package name to position in shownApps and is rebuilt on every setShownApps. If two apps
     * share a package, the later position wins.
     */
    public final HashMap<String, Integer> packagePositions = new HashMap<>();

    public AppListAdapter(Activity activity, Listener listener, int orderType) {
        this.activity = activity;
        this.listener = listener;
        this.orderType = orderType;
    }

    public void setData(List<AppInfo> apps) {
        // A null list becomes an empty one. A given list is kept, not copied, so the adapter and
        // the caller share it.
        allApps = apps == null ? new ArrayList<>() : apps;
        setShownApps(allApps);
    }

    void setShownApps(List<AppInfo> apps) {
        shownApps = apps;
        packagePositions.clear();
        for (int i = 0; i < apps.size(); i++) {
            packagePositions.put(apps.get(i).packageName, i);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return !isLoading && shownApps.isEmpty();
    }

    @Override
    public int getItemCount() {
        return shownApps.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppInfo app = shownApps.get(position);
        holder.name.setText(app.label);
        holder.info.setText(describe(app));
        try {
            // Any failure to load the icon, such as an uninstalled package, shows the placeholder
            // drawable instead.
            holder.icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(app.packageName));
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.ic_vector_default_placeholder);
        }
        holder.checkBox.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked so that restoring a recycled row's state
        // does not fire callbacks for the previous app.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(listener != null && listener.isAppChecked(app));
        // A user toggle notifies the item callback before the selection listener.
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (itemCallback != null) {
                itemCallback.onItemChecked(app, checked);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAppClick(app);
            }
        });
    }

    private String describe(AppInfo app) {
        if (orderType == 2) {
            long size = AppStorageSizeCache.getInstance().getSize(app.packageName);
            // An unknown size, stored as -1, leaves the text empty.
            return size < 0 ? "" : AppContext.formatSize(size);
        } else if (orderType == 3) {
            long time = AppLastUsedTimeCache.getInstance().getLastUsedTime(app.packageName);
            // Empty without usage access or when no time is known; otherwise shows a relative span
            // such as minutes or days ago.
            return !usageAccessGranted || time <= 0 ? "" : String.valueOf(DateUtils.getRelativeTimeSpanString(time));
        }
        return AppContext.formatDate(app.installTime);
    }

    public static final class AppFilter extends Filter {
        public final AppListAdapter adapter;

        public AppFilter(AppListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<AppInfo> apps = adapter.allApps;
            List<AppInfo> matched = new ArrayList<>();
            // The search text is trimmed and lowercased in the default locale, as each label is,
            // so the match ignores case.
            String keyword = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            for (AppInfo app : apps) {
                // An empty or null search keeps every app, in its original order.
                if (keyword.isEmpty() || app.label.toLowerCase(Locale.getDefault()).contains(keyword)) {
                    matched.add(app);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matched;
            results.count = matched.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the visible list, keeping allApps as the source
            // for the next search.
            adapter.setShownApps((List<AppInfo>) results.values);
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final CheckBox checkBox;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
            info = view.findViewById(R.id.tv_app_info);
            checkBox = view.findViewById(R.id.cb_select);
        }
    }
}
