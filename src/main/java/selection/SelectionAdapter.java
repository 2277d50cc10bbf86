/*
 * Shows one row per app with its icon, its label and its byte count for the current sort type.
 * setSortType reorders the list in place, largest first, and notifies the view only when refresh
 * is true. The byte count shown in each row comes from the same sortKey, so the order and the
 * numbers agree.
 */
package selection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import commonutil.AppContext;
import model.TrafficItem;

/** Apps of the traffic screen, sorted by Wi-Fi (0), mobile (1) or both (2) bytes, largest first. */
public final class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.AppHolder> {
    public final Activity activity;
    public List<TrafficItem> apps = new ArrayList<>();
    public int sortType;
    public SelectionListener listener;

    public interface SelectionListener {
    }

    public SelectionAdapter(Activity activity) {
        this.activity = activity;
    }

    public static long sortKey(TrafficItem item, int sortType) {
        // Type 0 is Wi-Fi, 1 is mobile and any other value is the sum. For example, 3 MB of Wi-Fi
        // and 2 MB of mobile give 5 MB for type 2.
        return sortType == 0 ? item.wifiBytes : sortType == 1 ? item.mobileBytes : item.wifiBytes + item.mobileBytes;
    }

    public void setSortType(int sortType, boolean refresh) {
        this.sortType = sortType;
        // Comparing b to a gives descending order. Equal keys keep their order, because List.sort
        // is stable.
        apps.sort((a, b) -> Long.compare(sortKey(b, sortType), sortKey(a, sortType)));
        // Without refresh, the caller has to notify the adapter itself, or the rows keep the old
        // order.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_network_traffic_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        TrafficItem item = apps.get(position);
        holder.label.setText(AppContext.getAppLabel(activity, item.packageName));
        holder.bytes.setText(AppContext.formatBytes(sortKey(item, sortType)));
        // getApplicationIcon throws for a package that is not installed. The icon is then cleared,
        // so a recycled row does not keep another app's icon.
        try {
            holder.icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(item.packageName));
        } catch (Exception ignored) {
            holder.icon.setImageDrawable(null);
        }
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final TextView bytes;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_logo);
            label = view.findViewById(R.id.tv_label);
            bytes = view.findViewById(R.id.tv_size);
        }
    }
}
