/*
 * A RecyclerView that swaps its own visibility with an empty view. An observer on the current
 * adapter rechecks emptiness on full changes, insertions and removals, and setAdapter and
 * setEmptyView recheck it too. Emptiness comes from the b_2 checker when one is set, and from the
 * item count otherwise. A flag can also make the list swallow all touches.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view while its adapter is empty and can ignore touches.
 */
public class ThinkRecyclerView extends RecyclerView {

    /** An adapter that knows when it has nothing to show. */
    public interface b_2 {
        boolean isEmpty();
    }

    private View emptyView;
    private b_2 emptyChecker;
    private boolean interactive = true;

    /**
     * A single observer instance lets setAdapter unregister it from the old adapter before
     * registering it on the new one.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ThinkRecyclerView(Context context) {
        super(context);
    }

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Without this step, the replaced adapter would keep toggling the views.
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, null);
    }

    public void setEmptyView(View emptyView, b_2 emptyChecker) {
        this.emptyView = emptyView;
        this.emptyChecker = emptyChecker;
        updateEmptyView();
    }

    public void setIsInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When the list is not interactive, it intercepts every event so touches never reach the
        // rows, and onTouchEvent then returns false without scrolling.
        return !interactive || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return interactive && super.onTouchEvent(e);
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        // A null adapter counts as empty, and a checker, when set, overrides the item count.
        // Example: with no checker and 0 items, the empty view is shown and the list is set to
        // GONE.
        boolean empty = adapter == null
                || (emptyChecker != null ? emptyChecker.isEmpty() : adapter.getItemCount() == 0);
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
