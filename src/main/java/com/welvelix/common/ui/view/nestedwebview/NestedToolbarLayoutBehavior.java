package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import webview.NestedWebView;

import utils.MathUtils;

/**
 * Lets a toolbar-like child scroll off the top before a NestedWebView does, and scroll back in
 * while the web view is scrolled.
 */
public class NestedToolbarLayoutBehavior extends CoordinatorLayout.Behavior<View> {
    public NestedToolbarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, int layoutDirection) {
        // first layout the child as normal
        coordinatorLayout.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull View child, @NonNull View target,
                                        int dx, int dy, @NonNull int[] consumed, int type) {
        final int childHeight = child.getHeight();
        final int currentOffset = child.getTop();

        // Update the child's offset, accounting for the requested Y delta
        final int offset = currentOffset - dy;
        // The child's top stays between -childHeight (fully hidden) and 0 (fully shown). For
        // example, with height 100 and top -30: dy 50 gives -80 and consumes 50, while dy 100
        // clamps to -100, consumes 70 and leaves 30 for the target.
        final int clampedOffset = MathUtils.clamp(offset, -childHeight, 0);
        consumed[1] = currentOffset - clampedOffset;

        ViewCompat.offsetTopAndBottom(child, -consumed[1]);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
                                             @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }

        if (target instanceof NestedWebView) {
            // Vertical scrolls from a NestedWebView are always claimed, so the child can scroll
            // off and back in; onNestedPreScroll keeps its top between -height and 0.
            return true;
        }

        return false;
    }
}
