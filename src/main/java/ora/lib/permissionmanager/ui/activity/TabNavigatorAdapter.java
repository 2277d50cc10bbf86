/*
 * Builds the tab strip for the main permission manager screen. The tab count is taken from the
 * activity's pager adapter, so the tabs and pages stay equal. The indicator line uses the primary
 * color. Each title view inflates a tab layout, takes at least an equal share of the screen width,
 * shows the title at its position, and gets listeners for selection changes and clicks.
 */
package ora.lib.permissionmanager.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.sdk.mediation.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import tabclick.TabClickListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import commonutil.AppContext;
import utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the line indicator and the tab title views for the pages of
 * {@link PermissionManagerMainActivity}.
 */
public final class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final PermissionManagerMainActivity mainActivity;
    /**
     * This is indexed by tab position, so it needs an entry for every page the pager reports.
     */
    public final List tabTitles;

    public TabNavigatorAdapter(PermissionManagerMainActivity activity, ArrayList list) {
        mainActivity = activity;
        tabTitles = list;
    }

    @Override
    public final int getCount() {
        // The activity's pagerAdapter must already be set when this is called, or the read fails.
        PermissionManagerMainActivity.MainPagerAdapter pager = mainActivity.pagerAdapter;
        return pager.getItemCount();
    }

    @Override
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 60dp wide and 2dp tall, and both sizes are converted to pixels.
        indicator.setLineWidth(MathUtils.dpToPx(60.0F));
        indicator.setLineHeight(MathUtils.dpToPx(2.0F));
        indicator.setColors(mainActivity.getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View tabView = layoutInflater.inflate(battery.clean.master.antivirus.ora.R.layout.tab_permission_manager_indicator, pagerTitleView, false);
        // The values -2, -1 and 17 are WRAP_CONTENT width, MATCH_PARENT height and CENTER gravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -1, 17);
        pagerTitleView.setContentView(tabView, lp);

        // Each tab takes an equal share of the screen width
        int screenWidth = AppContext.getScreenSize(context).x;
        int childCount = (this.getCount());
        // Integer division drops the remainder: a screen 1080 px wide with 3 tabs gives each tab a
        // minimum of 360 px, and 1000 px gives 333.
        pagerTitleView.setMinimumWidth(screenWidth / childCount);
        TextView tvTitle = pagerTitleView.findViewById(battery.clean.master.antivirus.ora.R.id.tv_title);
        // The change listener receives the title TextView, and the click listener receives this
        // adapter together with the tab's position.
        pagerTitleView.setOnPagerTitleChangeListener(new TabTitleChangeListener(tvTitle));
        pagerTitleView.setOnClickListener(new TabClickListener(this, position));
        tvTitle.setText((CharSequence) tabTitles.get(position));
        return pagerTitleView;
    }
}
