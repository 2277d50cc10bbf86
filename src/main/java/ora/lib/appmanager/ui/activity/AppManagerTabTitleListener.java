/*
 * Styles one tab title as the indicator moves the selection: the selected title takes the primary
 * colour and shows its order icon, and the others turn gray with the icon hidden. Colours are
 * resolved through the adapter's activity.
 */
package ora.lib.appmanager.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import appmanager.ui.listener.AppManagerTabAdapter;
import battery.clean.master.antivirus.ora.R;

/** The selected tab's title takes the primary colour and shows its sort order icon. */
public final class AppManagerTabTitleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final AppManagerTabAdapter adapter;
    public final TextView titleView;
    public final ImageView orderView;

    public AppManagerTabTitleListener(AppManagerTabAdapter adapter, TextView titleView, ImageView orderView) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.orderView = orderView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(adapter.activity.getColor(R.color.colorPrimary));
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when the
        // selection moves.
        orderView.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(adapter.activity.getColor(R.color.th_text_gray));
        orderView.setVisibility(ImageView.INVISIBLE);
    }

    /**
     * Swipe progress is ignored, so the style switches at once on selection instead of blending
     * during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
