package ora.lib.permissionmanager.ui.activity;

import android.widget.TextView;

/** Fades a permission manager tab's title in as its page comes into view and out as it leaves. */
public final class TabTitleChangeListener extends PermissionManagerMainActivity.NoOpTabListener {
    private final TextView title;

    public TabTitleChangeListener(TextView title) {
        this.title = title;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        title.setAlpha(0.6f + 0.4f * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        title.setAlpha(1f - 0.4f * leavePercent);
    }
}
