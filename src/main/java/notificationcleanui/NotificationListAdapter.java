/*
 * Shows notification records in a RecyclerView through a sliding window. removedCount marks how
 * far the top rows have been dropped, and getItem and getItemCount both offset by it instead of
 * editing the list. setData replaces the list and resets the window. A row click reports the
 * record under the holder's current position to the listener.
 */
package notificationcleanui;

import android.content.pm.PackageManager;
import android.text.format.DateUtils;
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
import entity.NotificationRecord;

/**
 * The intercepted notifications, newest first. While cleaning, removedCount is the index of the
 * last top row taken away (-1: none), so the rows after it stay.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.Holder> {
    public interface Listener {
        void onItemClick(NotificationRecord record);
    }

    public List<NotificationRecord> records = new ArrayList<>();
    /**
     * -1 means nothing has been removed; each increase by one hides the next top row without
     * touching records.
     */
    public int removedCount = -1;
    public Listener listener;

    public void setData(List<NotificationRecord> records) {
        this.records = records;
        removedCount = -1;
        notifyDataSetChanged();
    }

    public NotificationRecord getItem(int position) {
        // Skips the hidden top rows: with removedCount 2, position 0 reads records.get(3).
        return records.get(position + removedCount + 1);
    }

    @Override
    public int getItemCount() {
        // With 5 records and removedCount 1, 5 - 1 - 1 = 3 rows show. Math.max keeps the count at
        // 0 if removedCount runs past the end.
        return Math.max(0, records.size() - removedCount - 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_junk_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NotificationRecord record = getItem(position);
        holder.title.setText(record.title);
        holder.content.setText(record.description);
        // record.time is taken as epoch milliseconds and shown relative to now.
        holder.time.setText(DateUtils.getRelativeTimeSpanString(record.time));
        try {
            PackageManager pm = holder.itemView.getContext().getPackageManager();
            holder.icon.setImageDrawable(pm.getApplicationIcon(record.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package has no icon; the image is cleared so a recycled holder does
            // not keep another row's icon.
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time rather than captured at bind, since rows shift as top
            // rows are removed. NO_POSITION, during removal, is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(getItem(pos));
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
