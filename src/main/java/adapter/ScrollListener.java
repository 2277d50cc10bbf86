/*
 * Callback contract reporting item count changes, removals and scroll movement with positions,
 * totals and progress values.
 */
package adapter;

public interface ScrollListener {

    void onChanged(int count, int type);

    void onScrolledAway(int index, int totalCount, float progress, boolean forward);

    void onRemoved(int itemCount, int totalCount);

    void onScrolled(int type, int position, float progress, boolean itemHasFocus);
}
