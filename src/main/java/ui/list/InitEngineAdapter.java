/*
 * Shows init-engine steps in a RecyclerView, each row with an icon, a title and a status line. The
 * list comes from the items field. A processing item shows a loading text and a spinning icon that
 * RotateLoopListener keeps turning. A finished item stops the spin, shows a completion icon and
 * its info text, and turns that text green on the last row.
 */
package ui.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.sdk.mediation.R;

import model.InitEngineItem;

import java.util.List;

public final class InitEngineAdapter extends RecyclerView.Adapter<InitEngineAdapter.ItemViewHolder> {

    public final Activity activity;
    /**
     * Null until assigned; getItemCount then reports 0, so no row is bound.
     */
    public List<InitEngineItem> items;

    public InitEngineAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        InitEngineItem initEngineItem = items.get(position);
        // The spacer under a row is hidden on the last row only, so no gap follows the final item.
        if (position == items.size() - 1) {
            holder.spaceLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.spaceLayout.setVisibility(View.VISIBLE);
        }
        // The grey color is set on every bind because holders are recycled; without it a row
        // reusing the last row's view would stay green.
        holder.info.setTextColor(0xff808080);
        if (initEngineItem.processing) {
            holder.info.setText(activity.getString(R.string.loading));
            holder.progress.setImageResource(battery.clean.master.antivirus.ora.R.drawable.ic_init_engine_item_processing);
            // The listener starts another 360° turn each time one ends, so the icon keeps spinning
            // until the listener is cleared.
            holder.progress.animate().setListener(new RotateLoopListener(holder));
            holder.progress.animate()
                    .rotationBy(360f)
                    .setDuration(1000L)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        } else {
            // The listener is cleared before the cancel so that nothing starts a new turn on a
            // recycled, finished row.
            holder.progress.animate().setListener(null);
            holder.progress.animate().cancel();
            holder.progress.setImageResource(battery.clean.master.antivirus.ora.R.drawable.ic_init_engine_item_complete);
            if (position == items.size() - 1) {
                // Only a finished last row gets green text, e.g. in a 3-item list, only position
                // 2.
                holder.info.setTextColor(0xff36c27f);
            }
            holder.info.setText(initEngineItem.info);
        }
        holder.title.setText(initEngineItem.title);
        holder.icon.setImageResource(initEngineItem.iconResId);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(o_2.c(parent, battery.clean.master.antivirus.ora.R.layout.list_item_init_engine_item, parent, false));
    }

    /**
     * Looks up each row's child views once per holder, so binds reuse them instead of searching
     * the hierarchy.
     */
    public final static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView info;
        public final ImageView progress;
        /**
         * Gap shown between rows; hidden under the last one.
         */
        public final LinearLayout spaceLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(battery.clean.master.antivirus.ora.R.id.iv_icon);
            this.title = itemView.findViewById(battery.clean.master.antivirus.ora.R.id.tv_init_engine_item_title);
            this.info = itemView.findViewById(battery.clean.master.antivirus.ora.R.id.tv_init_engine_item_info);
            this.progress = itemView.findViewById(battery.clean.master.antivirus.ora.R.id.iv_init_engine_progress);
            this.spaceLayout = itemView.findViewById(battery.clean.master.antivirus.ora.R.id.ll_init_engine_inter_item_space);
        }
    }
}
