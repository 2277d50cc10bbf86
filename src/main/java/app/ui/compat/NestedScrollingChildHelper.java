/*
 * Handles a child view's side of nested scrolling: it finds an ancestor willing to cooperate,
 * remembers it, forwards pre-scroll, scroll and fling amounts to it, and ends the session. Calls
 * share state through two remembered parents, one for touch and one for non-touch input, plus an
 * enabled flag and a reusable two-element buffer. Order matters: startNestedScroll finds and
 * stores the parent, the dispatch methods use it and return false when none is stored, and
 * stopNestedScroll notifies and clears it. Parents implementing NestedScrollingParent3 or
 * NestedScrollingParent2 get typed calls; other parents are reached through ViewParentCompat only
 * for touch input, and a missing method is logged rather than thrown.
 */
package app.ui.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

/**
 * Dispatches nested scrolling events from a child view to its nested scrolling parents.
 */
public final class NestedScrollingChildHelper {

    /**
     * The child these events are sent for; it is passed to every parent callback, and its window
     * position is measured to compute offsets.
     */
    public final View view;

    /**
     * Parent that accepted a TYPE_TOUCH session in startNestedScroll, cleared by stopNestedScroll;
     * non-null means a touch session is active.
     */
    public ViewParent nestedParentTouch;
    /**
     * Parent that accepted a TYPE_NON_TOUCH session; it is set and cleared the same way as the
     * touch parent.
     */
    public ViewParent nestedParentNonTouch;
    /**
     * When false, the dispatch and start methods do nothing and return false; stopNestedScroll
     * still notifies and clears a stored parent.
     */
    public boolean nestedScrollingEnabled;

    /**
     * Scratch array of consumed x and y, created on first need and reused when callers pass null,
     * so a scroll does not allocate a new array each time.
     */
    public int[] tempConsumed;

    public NestedScrollingChildHelper(@NonNull View view) {
        this.view = view;
    }

    /**
     * @return 嵌套父元素消耗了fling为true，否则为false
     */
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Both fling methods look up only the touch parent; an AbstractMethodError from a parent
        // lacking the method is logged and reported as false.
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollingParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                try {
                    return ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY, consumed);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat",
                            "ViewParent " + parent + " does not implement interface method onNestedFling", e);
                }
            }
        }
        return false;
    }

    /**
     * 检查嵌套的嵌套滚动父级是否想在fling之前被告知。
     *
     * @param velocityX float: 沿x轴以每秒像素为单位使用X速度。
     * @param velocityY float: 沿着y轴的Y速度，以像素每秒为单位。
     * @return true嵌套父元素消耗了fling，false否则
     */
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollingParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                try {
                    // A true result means the parent takes the whole fling before the child acts
                    // on it.
                    return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat",
                            "ViewParent " + parent + " does not implement interface method onNestedPreFling", e);
                }
            }
        }
        return false;
    }

    /**
     * @param dx int: 转移到x轴的像素
     * @param dy int: 用于y轴的像素传输
     */
    public final boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollingParent(type);
            // No active session for this input type, so nothing is forwarded and nothing is
            // consumed.
            if (parent == null) {
                return false;
            }

            // A zero move is not forwarded; only offsetInWindow is zeroed so the caller sees no
            // shift.
            if (dx != 0 || dy != 0) {
                int startX = 0, startY = 0;
                if (offsetInWindow != null) {
                    // Records the child's window position before the parent reacts, so the later
                    // difference shows how far the parent's own scrolling moved the child: 300
                    // before and 260 after gives -40.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    if (tempConsumed == null) {
                        tempConsumed = new int[2];
                    }
                    consumed = tempConsumed;
                }
                // Cleared whatever the caller passed, so the result counts only what the parent
                // consumed in this call.
                consumed[0] = 0;
                consumed[1] = 0;
                if (parent instanceof NestedScrollingParent2) {
                    NestedScrollingParent2 parent2 = (NestedScrollingParent2) parent;
                    parent2.onNestedPreScroll(view, dx, dy, consumed, type);
                } else if (type == ViewCompat.TYPE_TOUCH) {
                    try {
                        ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat",
                                "ViewParent " + parent + " does not implement interface method onNestedPreScroll", e);
                    }
                }

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True if the parent took any part of either axis: dy 50 with consumed[1] 20
                // returns true and leaves 30 for the child.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public final void dispatchNestedScrollY(int dyConsumed, int dyUnconsumed, int type, @Nullable int[] consumed) {
        // Vertical-only shortcut: the x amounts are zero and no window offset is tracked.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null, type, consumed);
    }

    /**
     * @param dxConsumed   int: 由孩子消费的内滚动x距离
     * @param dyConsumed   int: 被子消费的内滚动y距离
     * @param dxUnconsumed int: 未使用子项的x内滚动距离
     * @param dyUnconsumed int: 未使用子项y内滚动距离
     * @return 如果事件已分派，则为真，否则为假。
     */
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            }

            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0, startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Unlike in the pre-scroll, a consumed array supplied by the caller is not
                // cleared, so the parent's amounts add to what it already holds.
                if (consumed == null) {
                    if (tempConsumed == null) {
                        tempConsumed = new int[2];
                    }
                    consumed = tempConsumed;
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                // A NestedScrollingParent3 writes into consumed how much of the leftover it used.
                if (parent instanceof NestedScrollingParent3) {
                    NestedScrollingParent3 parent3 = (NestedScrollingParent3) parent;
                    parent3.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                } else {
                    // Older parents cannot report what they consumed, so the child assumes they
                    // took all the unconsumed distance: dyUnconsumed 30 adds 30 to consumed[1].
                    consumed[0] += dxUnconsumed;
                    consumed[1] += dyUnconsumed;
                    if (parent instanceof NestedScrollingParent2) {
                        NestedScrollingParent2 parent2 = (NestedScrollingParent2) parent;
                        parent2.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else if (type == ViewCompat.TYPE_TOUCH) {
                        try {
                            ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat",
                                    "ViewParent " + parent + " does not implement interface method onNestedScroll", e);
                        }
                    }
                }

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                // True means the event reached a parent, not that anything was consumed.
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * 第一个需要滚动的ViewParent，或者null。
     */
    public final ViewParent getNestedScrollingParent(int type) {
        // Any type other than TYPE_TOUCH or TYPE_NON_TOUCH maps to no parent, so dispatching with
        // it returns false.
        if (type != ViewCompat.TYPE_TOUCH) {
            if (type != ViewCompat.TYPE_NON_TOUCH) {
                return null;
            } else {
                return nestedParentNonTouch;
            }
        } else {
            return nestedParentTouch;
        }
    }

    /**
     * @return true当前视图的第一个嵌套滚动父视图，否则为false。
     */
    public final boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParent(type) != null;
    }

    /**
     * @param enabled boolean: 真的开启了嵌套的滚动
     */
    public final void setNestedScrollingEnabled(boolean enabled) {
        // While enabled, any call first stops the current nested scroll, even if the value does
        // not change; a call made while disabled skips that step.
        if (nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    /**
     * @param directions int: int用于表示滚动的方向。
     * @return 如果找到该方向的父代，则为真，否则为假。
     */
    public final boolean startNestedScroll(int directions, int type) {
        // A session already running for this type counts as success, so a repeated start neither
        // searches again nor notifies the parent again.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (nestedScrollingEnabled) {
            View child = view;
            // Walks up from the direct parent. Each parent receives the ancestor directly below it
            // as the first argument (target, updated at the end of each step) and this helper's
            // view as the second.
            ViewParent parent = child.getParent();
            View target = child;
            while (parent != null) {
                if (parent instanceof NestedScrollingParent2) {
                    NestedScrollingParent2 parent2 = (NestedScrollingParent2) parent;
                    // The first parent that agrees is stored for this type and told the scroll was
                    // accepted, and the search stops there.
                    if (parent2.onStartNestedScroll(target, child, directions, type)) {
                        if (type == ViewCompat.TYPE_TOUCH) {
                            nestedParentTouch = parent;
                        } else if (type == ViewCompat.TYPE_NON_TOUCH) {
                            nestedParentNonTouch = parent;
                        }

                        parent2.onNestedScrollAccepted(target, child, directions, type);
                        return true;
                    }
                } else if (type == ViewCompat.TYPE_TOUCH) {
                    boolean accepted = false;
                    try {
                        accepted = ViewParentCompat.onStartNestedScroll(parent, target, child, directions);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat",
                                "ViewParent " + parent + " does not implement interface method onStartNestedScroll",
                                e);
                    }
                    if (accepted) {
                        nestedParentTouch = parent;
                        try {
                            ViewParentCompat.onNestedScrollAccepted(parent, target, child, directions);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat",
                                    "ViewParent " + parent
                                    + " does not implement interface method onNestedScrollAccepted", e);
                        }
                        return true;
                    }
                }
                // A parent that is not a View does not replace target, but the walk still goes on
                // upward.
                if (parent instanceof View) {
                    target = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    public final void stopNestedScroll(int type) {
        // Does nothing when no session is active for this type.
        ViewParent parent = getNestedScrollingParent(type);
        if (parent != null) {

            if (parent instanceof NestedScrollingParent2) {
                NestedScrollingParent2 parent2 = (NestedScrollingParent2) parent;
                parent2.onStopNestedScroll(view, type);
            } else if (type == ViewCompat.TYPE_TOUCH) {
                try {
                    ViewParentCompat.onStopNestedScroll(parent, view);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat",
                            "ViewParent " + parent + " does not implement interface method onStopNestedScroll", e);
                }
            }

            // The stored parent is cleared after it is notified, so the next startNestedScroll
            // searches again.
            if (type == ViewCompat.TYPE_TOUCH) {
                nestedParentTouch = null;
            } else if (type == ViewCompat.TYPE_NON_TOUCH) {
                nestedParentNonTouch = null;
            }
        }
    }
}
