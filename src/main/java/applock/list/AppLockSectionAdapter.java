/*
 * Sectioned list adapter whose header shows an InfoItem as an icon, a title and a button labelled
 * with the summary. Its sections render a title row, with a gap before every section after the
 * first. getChildCount returns zero for every section. The constructor is protected and the class
 * is final, so only code in this package can create one.
 */
package applock.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.recycler.SectionedRecyclerAdapter;

import battery.clean.master.antivirus.ora.R;

import logging.Logger2;

public final class AppLockSectionAdapter extends SectionedRecyclerAdapter implements Filterable {

    public static final int defaultIndex = 0;

    static {
        Logger2.create(AppLockSectionAdapter.class);
    }

    protected AppLockSectionAdapter() {
        super(null);
    }

    @Override
    public int getChildCount(Object item) {
        {
            ((ListItem) item).prepare();
            return 0;
        }

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int first, int count) {


        ListItem item = (ListItem) this.items.get(first);
        if (item instanceof BaseAppItem) {
            BaseAppItem appItem = (BaseAppItem) item;
            throw new NullPointerException();
        } else {
            SectionItem sectionItem = (SectionItem) item;
            throw new NullPointerException();
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        ListItem item = (ListItem) this.items.get(index);
        // Only the first section has its gap hidden.
        if (index == 0) {
            holder.gapView.setVisibility(View.GONE);
        } else {
            holder.gapView.setVisibility(View.VISIBLE);
        }
        // Titles are cleared rather than set, so a recycled row never shows a previous section's
        // text.
        holder.titleView.setText(null);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object header) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        // The header object must be an InfoItem; its summary becomes the action button's label,
        // not a line of text.
        InfoItem headerItem = (InfoItem) header;
        holder.iconView.setImageResource(headerItem.iconRes);
        holder.titleView.setText(headerItem.title);
        holder.actionButton.setText(headerItem.summary);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = o_2.c(viewGroup, R.layout.list_item_applock_item, viewGroup, false);
        return new SectionItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        View view = o_2.c(viewGroup, R.layout.list_item_applock_section, viewGroup, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        // SectionViewHolder leaves its fields to be filled here, so any code path that creates one
        // must set gapView and titleView before a bind uses them.
        holder.gapView = view.findViewById(R.id.v_header_gap);
        holder.titleView = view.findViewById(R.id.tv_title);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = o_2.c(parent, R.layout.view_applock_items_header, parent, false);
        return new ActionViewHolder(view);
    }


    public final class SectionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View dividerView;
        public final View maskView;

        public SectionItemViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.iv_icon);
            itemView.findViewById(R.id.tv_name);
            itemView.findViewById(R.id.iv_select);
            dividerView = itemView.findViewById(R.id.v_divider);
            maskView = itemView.findViewById(R.id.v_mask);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getBindingAdapterPosition();
            int defaultIndex = AppLockSectionAdapter.defaultIndex;
            hasHeader();
        }
    }

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        public View gapView;
        public TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final Button actionButton;

        public ActionViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            actionButton = itemView.findViewById(R.id.btn_action);
            // Only the action button receives taps, not the whole header.
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int defaultIndex = AppLockSectionAdapter.defaultIndex;
        }
    }
}
