/*
 * Feeds ViewPager2 from a fixed list of (title resource, fragment) pairs; this adapter uses only
 * the fragment half.
 */
package recentpages;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** Pages of (title resource, fragment) pairs, in list order. */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final List<Pair<Integer, Fragment>> pages;

    public TabPagerAdapter(FragmentActivity activity, List<Pair<Integer, Fragment>> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment instance instead of creating one, so each position always
        // maps to the same object.
        return pages.get(position).second;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
