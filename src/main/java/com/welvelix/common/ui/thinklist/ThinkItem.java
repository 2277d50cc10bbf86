/*
 * A row view that inflates the given layout into itself, sets its title text and sends every click
 * on the row to onClicked. Subclasses override onClicked; the base version turns the click into an
 * OnItemClickListener call carrying the row's position and id. ThinkList.setAdapter writes the
 * position before the row is added, so the reported position is the row's index in the adapter's
 * list.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a {@link ThinkList}: a title, an id and a click listener.
 */
public abstract class ThinkItem extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ThinkItem item, int position, int id);
    }

    private final int id;
    int position;
    public OnItemClickListener onItemClickListener;
    private Object extraData;

    /**
     * The layout must contain a th_tv_list_item_text view, because the title is set on it with no
     * null check.
     */
    protected ThinkItem(Context context, int layoutRes, int id, String title) {
        super(context);
        this.id = id;
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        ((TextView) findViewById(battery.clean.master.antivirus.ora.R.id.th_tv_list_item_text)).setText(title);
        setOnClickListener(v -> onClicked());
    }

    /** What a click on the row does. */
    protected void onClicked() {
        // position is the index ThinkList last assigned, or 0 if the row was never added through
        // setAdapter.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position, id);
        }
    }

    /**
     * Overrides View.getId, so anything that asks this view for its id gets this row id, not a
     * value given to setId.
     */
    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setThinkItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The layout must contain th_tv_list_item_comment for this call to work.
     */
    public void setComment(String comment) {
        TextView commentView = findViewById(battery.clean.master.antivirus.ora.R.id.th_tv_list_item_comment);
        commentView.setText(comment);
        commentView.setVisibility(VISIBLE);
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
