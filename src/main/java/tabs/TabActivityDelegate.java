/*
 * Wires a ViewPager2 and a TabLayout in the activity from a TabConfigBase. The pager creates each
 * page's fragment by class name through the activity's fragment factory. TabLayoutMediator makes
 * one tab per page, with either a TabIconView or plain text. A selection listener keeps
 * selectedIndex and the icon tints in step. Both view ids must already be in the activity's layout
 * when the constructor runs, and getTabCount must not exceed the size of getTabItems.
 */
package tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import navigation.TabController;

import ui.listeners.TabIconView;

/**
 * Sets up an activity's tab pager from its {@link TabConfigBase}: one fragment page per tab item,
 * tabs with icon views tinted by selection, the default tab selected first.
 */
public class TabActivityDelegate {
    /**
     * Everything the delegate reads to build the pager and tabs; the two ids must name views in
     * the activity's current layout, and getLayoutResId is not read here.
     */
    public interface TabConfigBase {
        Context getContext();

        int getLayoutResId();

        int getViewPagerId();

        int getTabLayoutId();

        int getTabCount();

        int getDefaultTabIndex();

        List<TabItem> getTabItems();

        boolean hasTabIcons();

        int getTabBackgroundColor();

        int getSelectedColor();

        int getUnselectedColor();
    }

    public interface TabConfig extends TabConfigBase {
    }

    /**
     * One page: item supplies the tab's title and icons, and fragmentClass is instantiated by
     * name, which the default fragment factory does through a public no-argument constructor.
     */
    public static class TabItem {
        public final String tag;
        public final TabController.TabItem item;
        public final Class<? extends Fragment> fragmentClass;

        public TabItem(String tag, TabController.TabItem item, Class<? extends Fragment> fragmentClass) {
            this.tag = tag;
            this.item = item;
            this.fragmentClass = fragmentClass;
        }
    }

    public final TabConfigBase tabConfig;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final List<TabItem> tabItems;
    /**
     * Index of the tab drawn as selected: the default index at start, then the position of each
     * tab the user selects.
     */
    public int selectedIndex;

    public TabActivityDelegate(FragmentActivity activity, TabConfigBase tabConfig) {
        this.tabConfig = tabConfig;
        this.tabItems = tabConfig.getTabItems();
        this.viewPager = activity.findViewById(tabConfig.getViewPagerId());
        this.tabLayout = activity.findViewById(tabConfig.getTabLayoutId());
        tabLayout.setBackgroundColor(tabConfig.getTabBackgroundColor());
        viewPager.setAdapter(new FragmentStateAdapter(activity) {
            @Override
            public Fragment createFragment(int position) {
                return activity.getSupportFragmentManager().getFragmentFactory()
                        .instantiate(activity.getClassLoader(), tabItems.get(position).fragmentClass.getName());
            }

            @Override
            public int getItemCount() {
                // The page count comes from getTabCount, not tabItems.size(), so a larger count
                // throws IndexOutOfBoundsException in createFragment and in the mediator.
                return tabConfig.getTabCount();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TabController.TabItem item = tabItems.get(position).item;
            // Only TabIconView tabs get icons; text-only tabs are skipped by updateTabIcons.
            if (tabConfig.hasTabIcons()) {
                TabIconView iconView = new TabIconView(tabConfig.getContext());
                iconView.titleView.setText(item.getTitle());
                tab.setCustomView(iconView);
            } else {
                tab.setText(item.getTitle());
            }
        }).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                updateTabIcons();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The jump is not animated; updateTabIcons runs directly because when the default is
        // already the selected tab, no selection event may fire.
        selectedIndex = tabConfig.getDefaultTabIndex();
        viewPager.setCurrentItem(selectedIndex, false);
        updateTabIcons();
    }

    private void updateTabIcons() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TabIconView) {
                TabIconView iconView = (TabIconView) tab.getCustomView();
                TabController.TabItem item = tabItems.get(i).item;
                // The selected tab shows the highlight icon in the selected colour; every other
                // tab shows its normal icon in the unselected colour.
                boolean selected = i == selectedIndex;
                iconView.iconView.setImageResource(selected ? item.getHighlightIconRes() : item.getIconRes());
                iconView.setIconColorFilter(selected ? tabConfig.getSelectedColor() : tabConfig.getUnselectedColor());
            }
        }
    }
}
