/*
 * Adapts a RecyclerView to FastScroller.ViewHelper: draw, scroll and touch callbacks are hooked
 * through an item decoration, a scroll listener and an item touch listener, while range, offset
 * and scrolling use the list's own vertical scroll computations.
 */
package vh;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.FastScroller;
import me.zhanghai.android.fastscroll.Predicate;

/**
 * The app's fast-scroller view helper for a RecyclerView: range and offset from the list's own
 * vertical scroll values; a drag scrolls by the difference.
 */
public final class k_2 implements FastScroller.ViewHelper {
    public final RecyclerView recyclerView;

    public k_2(RecyclerView recyclerView, boolean noOffset, int offset) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void addOnPreDrawListener(Runnable onPreDraw) {
        // An item decoration's onDraw runs on every list draw, before the items, and serves as the
        // pre-draw hook.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                onPreDraw.run();
            }
        });
    }

    @Override
    public void addOnScrollChangedListener(Runnable onScrollChanged) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                onScrollChanged.run();
            }
        });
    }

    @Override
    public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEvent) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
                // Returning true claims the gesture for the fast scroller, so its later events go
                // to onTouchEvent instead of the list's children.
                return onTouchEvent.test(event);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
                // The result is ignored here, since the gesture has already been intercepted.
                onTouchEvent.test(event);
            }
        });
    }

    @Override
    public int getScrollRange() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public int getScrollOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public void scrollTo(int offset) {
        // scrollBy takes a delta: at offset 300, scrollTo(1000) scrolls by 700.
        recyclerView.scrollBy(0, offset - recyclerView.computeVerticalScrollOffset());
    }
}
