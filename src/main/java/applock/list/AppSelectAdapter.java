/*
 * Lists apps with an icon showing locked or unlocked according to whether each app is in
 * selectedItems, building on SelectableAdapter. toggleSelected flips one position's membership in
 * that set, and a tap goes through the base class's toggleItem once a listener is set. A bind
 * carrying SelectableAdapter.PAYLOAD updates only the icon, while any other bind also loads the
 * image and label.
 */
package applock.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import ora.lib.applock.ui.activity.InitAppLockActivity;
import app.glide.GlideRequests;
import applockmodel.AppInfo;
import selection.SelectableAdapter;

public final class AppSelectAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public List<AppInfo> items;

    /**
     * The only record of the choice: membership alone decides which icon each row shows.
     */
    public final HashSet<AppInfo> selectedItems;
    /**
     * Taps do nothing unless this is set.
     */
    public OnSelectListener listener2;
    public static final int defaultPosition = 0;

    public AppSelectAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.selectedItems = new HashSet<>();
        // RecyclerView accepts this call only before an observer is registered, so the constructor
        // makes it.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the package name's hash; Objects.hashCode maps a null name to 0.
        return Objects.hashCode(items.get(position).packageName);
    }

    @Override
    public boolean toggleSelected(int position) {
        // Out-of-range positions, including negative ones, change nothing and return false.
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        AppInfo key = items.get(position);
        // Flips membership; returning true means only that the position was valid, not that the
        // app is now selected.
        if (selectedItems.contains(key)) {
            selectedItems.remove(key);
        } else {
            selectedItems.add(key);
        }
        return true;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind carrying the selection payload swaps only the lock icon, skipping the image load
        // and label lookup of a full bind.
        if (payloads.contains(SelectableAdapter.PAYLOAD)) {
            AppSelectViewHolder selectHolder = (AppSelectViewHolder) holder;
            AppInfo appInfo = items.get(position);
            if (selectedItems.contains(appInfo)) {
                selectHolder.checkView.setImageResource(R.drawable.ic_vector_lock);
            } else {
                selectHolder.checkView.setImageResource(R.drawable.ic_vector_unlock);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = o_2.c(parent, R.layout.list_item_applock_item, parent, false);
        return new AppSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppSelectViewHolder selectHolder = (AppSelectViewHolder) holder;
        AppInfo appInfo = items.get(position);
        FragmentActivity context = activity;
        GlideRequests.with(context)
                .load(appInfo)
                .into(selectHolder.iconView);

        if (selectedItems.contains(appInfo)) {
            selectHolder.checkView.setImageResource(R.drawable.ic_vector_lock);
        } else {
            selectHolder.checkView.setImageResource(R.drawable.ic_vector_unlock);
        }
        // The label is loaded before it is read, so the first bind already shows it.
        appInfo.loadLabel(context);
        selectHolder.nameView.setText(appInfo.label);
    }

    public final class AppSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView checkView;
        public final TextView nameView;

        public AppSelectViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_select);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            int defaultPosition = AppSelectAdapter.defaultPosition;
            if (position >= 0) {
                // A tap needs a valid position and a listener; only then does toggleItem run.
                if (position < getItemCount() && listener2 != null) {
                    AppInfo appInfo = items.get(position);
                    int defaultValue = InitAppLockActivity.defaultValue;
                    toggleItem(position);
                }
            }
        }
    }

    public interface OnSelectListener {

    }


}
