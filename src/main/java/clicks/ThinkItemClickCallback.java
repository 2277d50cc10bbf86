package clicks;

import com.welvelix.common.ui.thinklist.ThinkItem;

import junkcontract.JunkCleanDeveloperPresenterContract;

import ora.lib.junkclean.ui.activity.JunkCleanDeveloperActivity;

/**
 * Merged ThinkItem click listener: {@code code} selects what a row click does for {@code target}.
 */
public final class ThinkItemClickCallback implements ThinkItem.OnItemClickListener {
    public final Object target;
    public final int code;

    public ThinkItemClickCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onItemClick(ThinkItem item, int position, int id) {
        switch (code) {
            case 8: {
                JunkCleanDeveloperPresenterContract presenter = ((JunkCleanDeveloperActivity) target).presenterDelegate.getPresenter();
                if (id == 2) {
                    presenter.createJunks();
                } else if (id == 3) {
                    presenter.cleanEmptyFolders();
                }
                break;
            }
            default:
                break;
        }
    }
}
