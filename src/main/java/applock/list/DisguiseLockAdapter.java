/*
 * Shows each locked app as a row with its label, its icon and a selection mark, and sends row taps
 * to the disguise-lock screen's presenter. The screen sets items and listener directly. Rows read
 * both fields at bind time and at click time, so changes to the list show only after the adapter
 * is notified and the rows are rebound.
 */
package applock.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners.DisguiseLockCallback;
import applockmodel.AppInfo;
import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import ui.view.ItemActionView;

/**
 * The locked apps with their disguise state. Tapping a row asks the presenter to flip it:
 * onItemAdded clears the disguise of a selected entry, onItemRemoved sets it.
 */
public final class DisguiseLockAdapter extends RecyclerView.Adapter<DisguiseLockAdapter.ViewHolder> {
    public List<LockedAppEntry> items;
    public Callback listener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are set.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LockedAppEntry entry = items.get(position);
        Context context = holder.itemView.getContext();
        // A fresh AppInfo is built on every bind, so the label is looked up from PackageManager
        // each time a row is bound. An app that is gone shows its package name instead.
        AppInfo appInfo = new AppInfo(entry.packageName);
        appInfo.loadLabel(context);
        holder.nameView.setText(appInfo.label == null ? entry.packageName : appInfo.label);
        try {
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(entry.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed gets the default system app icon.
            holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        // selected starts equal to disguiseLocked when the entry is built, so the mark first shows
        // the stored disguise state.
        holder.selectView.setImageResource(entry.selected ? R.drawable.ic_vector_disguise_select_all : R.drawable.ic_vector_disguise_unselect_all);
    }

    /** Set by the disguise-lock screen. */
    public interface Callback {
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView selectView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION (negative) while a row is being removed or is unbound.
            // The guard also covers a list that has shrunk and a listener that is not set yet.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= getItemCount() || listener == null) {
                return;
            }
            LockedAppEntry entry = items.get(position);
            // The listener must be a DisguiseLockCallback, otherwise this cast throws
            // ClassCastException.
            ItemActionView presenter = ((DisguiseLockCallback) listener).activity.presenterDelegate.getPresenter();
            // The adapter never flips selected itself: a selected entry goes to onItemAdded and an
            // unselected one to onItemRemoved. The mark changes only when items are updated and
            // rebound.
            if (entry.selected) {
                presenter.onItemAdded(entry);
            } else {
                presenter.onItemRemoved(entry);
            }
        }
    }
}
