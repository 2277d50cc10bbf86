/*
 * Supplies the four tabs of the app manager's pager indicator: a thin line indicator and, for each
 * position, a title view. Clicking a title either selects that tab or reverses its sort order.
 * Positions 0 to 3 map to name, installation, size and last used, and each tab is at least a
 * quarter of the screen wide. Title state changes go to AppManagerTabTitleListener along with the
 * title and order icon views.
 */
package appmanager.ui.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.sdk.mediation.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerTabTitleListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import commonutil.AppContext;
import utils.MathUtils;

public final class AppManagerTabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    public final AppManagerActivity activity;

    public AppManagerTabAdapter(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        activity.pagerAdapter.getClass();
        // The count is fixed at 4 whatever the pager adapter holds, and the title choice and width
        // division below assume this count.
        return 4;
    }

    @Override
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 60dp wide and 2dp high, converted to pixels.
        indicator.setLineWidth(MathUtils.dpToPx(60.0F));
        indicator.setLineHeight(MathUtils.dpToPx(2.0F));
        indicator.setColors(activity.getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView tab = new CommonPagerTitleView(context);
        View view_tab = LayoutInflater.from(context).inflate(battery.clean.master.antivirus.ora.R.layout.tab_app_manager_indicator, tab, false);
        // The layout uses wrap content width, match parent height and centered gravity.
        tab.setContentView(view_tab, new FrameLayout.LayoutParams(-2, -1, 17));
        int screenWidth = AppContext.getScreenSize(context).x;
        getCount();
        // Each tab gets a quarter of the screen width, so a 1080px-wide screen gives each tab a
        // minimum of 270px and the four tabs fill the row.
        tab.setMinimumWidth(screenWidth / 4);
        TextView tvTitle = tab.findViewById(battery.clean.master.antivirus.ora.R.id.tv_title);
        ImageView ivOrder = tab.findViewById(battery.clean.master.antivirus.ora.R.id.iv_order);
        tab.setOnPagerTitleChangeListener(new AppManagerTabTitleListener(this, tvTitle, ivOrder));
        // The listener gets this tab's position and its order icon, so it can swap the icon when
        // this tab's sort direction flips.
        final View.OnClickListener clickListener = new SortOrderClickListener(this, i, ivOrder);
        tab.setOnClickListener(clickListener);

        // Any position other than 0, 1 or 2 gets the last used title.
        tvTitle.setText(i == 0 ? context.getString(battery.clean.master.antivirus.ora.R.string.name) : (i == 1
                ? context.getString(battery.clean.master.antivirus.ora.R.string.installation) : (i == 2 ? context.getString(battery.clean.master.antivirus.ora.R.string.size)
                : context.getString(battery.clean.master.antivirus.ora.R.string.last_used))));
        return tab;
    }
}
