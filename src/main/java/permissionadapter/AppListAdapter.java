/*
 * Lists apps as rows with name, icon and a granted-of-requested permission count, using GroupRows'
 * row holder. allApps keeps the full list. searchFilter builds a narrowed list on the filter's
 * worker thread, and publishResults swaps it into shownApps and redraws. Clicks go to listener,
 * which may be null.
 */
package permissionadapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import battery.clean.master.antivirus.ora.R;
import permissionmodel.AppPermissionInfo;

/** Apps with their granted sensitive-permission counts; searchFilter narrows them by name. */
public final class AppListAdapter extends RecyclerView.Adapter<GroupRows.RowHolder> {
    public interface Listener {
        void onAppClick(AppPermissionInfo app);
    }

    private final Context context;
    /**
     * The constructor list is stored as given, without a copy; filtering reads it on the worker
     * thread, so it must not change meanwhile.
     */
    private final List<AppPermissionInfo> allApps;
    /**
     * Starts as the same list object as allApps; each filter run replaces it with a new list.
     */
    public List<AppPermissionInfo> shownApps;
    public Listener listener;

    public final Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            List<AppPermissionInfo> apps = new ArrayList<>();
            // Case-insensitive substring match on the trimmed query. Null or blank text matches
            // every app; e.g. "  Map " matches "Maps" and "Street Maps".
            String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
            for (AppPermissionInfo app : allApps) {
                if (app.appName.toLowerCase(Locale.ROOT).contains(query)) {
                    apps.add(app);
                }
            }
            FilterResults results = new FilterResults();
            results.values = apps;
            results.count = apps.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence text, FilterResults results) {
            shownApps = (List<AppPermissionInfo>) results.values;
            notifyDataSetChanged();
        }
    };

    public AppListAdapter(Context context, List<AppPermissionInfo> apps) {
        this.context = context;
        this.allApps = apps;
        this.shownApps = apps;
    }

    /**
     * Returns null for a package that isn't installed, which leaves the row without an icon.
     */
    static Drawable icon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return shownApps.size();
    }

    @NonNull
    @Override
    public GroupRows.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupRows.RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupRows.RowHolder holder, int position) {
        AppPermissionInfo app = shownApps.get(position);
        holder.title.setText(app.appName);
        // grantedCount picks the plural form and fills the first placeholder, and requestedCount
        // fills the second, e.g. 3 and 12.
        holder.subtitle.setText(context.getResources().getQuantityString(R.plurals.text_granted_permission_count, app.grantedCount, app.grantedCount, app.requestedCount));
        holder.icon.setImageDrawable(icon(context, app.packageName));
        // The listener is read at click time, so one set after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAppClick(app);
            }
        });
    }
}
