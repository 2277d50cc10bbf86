/*
 * Grid adapter that shows apps, each with an icon, a label and a check mark that reflects whether
 * the app is in the selected set. A tap on a cell goes through toggleItem from the base adapter,
 * which calls toggleSelected here to flip membership and then rebinds that cell so
 * onBindViewHolder redraws the mark. The apps list, the selected set, the activity and the
 * listener are public fields set from outside. Selection is keyed by GameApp equality, so the set
 * holds app objects rather than positions.
 */
package lantevik;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.util.HashSet;
import java.util.List;

import ora.lib.gameassistant.model.GameApp;

import selection.SelectableAdapter;

import touch.ItemTouchCallback;

public final class AppLockAdapter extends SelectableAdapter implements ItemTouchCallback.SwipeListener {

    public Activity activity;
    public List<GameApp> apps;
    public HashSet selected;
    public AppLockListener listener3;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the grid shows nothing until apps is assigned.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final long getItemId(int position) {
        GameApp gameApp = apps.get(position);
        // The id is the app's hash widened to long, so equal apps get equal ids.
        return gameApp.hashCode();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = o_2.c(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppLockViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppLockViewHolder appLockViewHolder = (AppLockViewHolder) holder;
        GameApp gameApp = apps.get(position);
        Activity activity = this.activity;
        com.bumptech.glide.Glide.with(activity).load(gameApp).into(appLockViewHolder.iconView);
        if (selected.contains(gameApp)) {
            appLockViewHolder.checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            appLockViewHolder.checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }
        appLockViewHolder.nameView.setText(gameApp.getLabel(activity));
    }

    @Override
    public final void onItemSwiped(int position) {
    }

    @Override
    public final boolean toggleSelected(int position) {
        // Out-of-range positions change nothing and return false, so toggleItem skips both the
        // rebind and the selection listener.
        if (position >= 0 && position < getItemCount()) {
            GameApp gameApp = apps.get(position);
            HashSet set = selected;
            if (set.contains(gameApp)) {
                set.remove(gameApp);
            } else {
                set.add(gameApp);
            }
            return true;
        }
        return false;
    }

    public final class AppLockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView checkView;
        public final TextView nameView;

        public AppLockViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.checkView = view.findViewById(R.id.iv_check);
            this.nameView = view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            // No click is handled while the cell has no adapter position, for example during a
            // pending layout.
            if (position < 0) {
                return;
            }
            // A click does nothing unless listener3 is set and the position is still inside the
            // list.
            if (position >= getItemCount() || listener3 == null) {
                return;
            }
            GameApp gameApp = apps.get(position);
            toggleItem(position);
        }
    }

    public interface AppLockListener {
    }
}
