/*
 * Adapter that always reports zero items, so RecyclerView never asks it to create or bind a row;
 * it only fixes the row layout and holder type it would use.
 */
package applock.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import logging.Logger2;

public final class EmptyAppLockAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int defaultPosition = 0;

    static {
        Logger2.create(EmptyAppLockAdapter.class);
    }

    @Override
    public int getItemCount() {
        // With zero rows, RecyclerView calls neither onCreateViewHolder nor onBindViewHolder on
        // this adapter.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the lock list, list_item_applock_item.
        View view = o_2.c(parent, R.layout.list_item_applock_item, parent, false);
        return new EmptyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmptyItemViewHolder itemHolder = (EmptyItemViewHolder) holder;
        throw new NullPointerException();
    }

    public final class EmptyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View dividerView;
        public final View maskView;

        public EmptyItemViewHolder(View itemView) {
            super(itemView);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            TextView nameView = itemView.findViewById(R.id.tv_name);
            ImageView selectView = itemView.findViewById(R.id.iv_select);
            dividerView = itemView.findViewById(R.id.v_divider);
            maskView = itemView.findViewById(R.id.v_mask);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            int defaultPosition = EmptyAppLockAdapter.defaultPosition;
            if (position >= 0) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

}
