/*
 * Keeps a WebView directly below the sibling toolbar that NestedToolbarLayoutBehavior scrolls.
 * CoordinatorLayout uses layoutDependsOn to find that sibling and calls onDependentViewChanged
 * whenever the sibling moves, and each call sets the WebView's top to the toolbar's bottom.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NestedWebViewLayoutBehavior extends CoordinatorLayout.Behavior {

    public NestedWebViewLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The toolbar is the sibling that NestedToolbarLayoutBehavior scrolls.
        return ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof NestedToolbarLayoutBehavior;
    }

    @Override
    public final boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        int customToolbarBottom = dependency.getBottom();
        ((WebView)child).setTop(customToolbarBottom);
        return true;
    }

    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        return super.onLayoutChild(parent, (WebView)child, layoutDirection);
    }
}
