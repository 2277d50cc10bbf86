/*
 * Title bar button handler: kind 7 opens the license upgrade screen with source "Home"; any other
 * kind does nothing.
 */
package v4;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Title-bar button action; kind 7 is the home tab's upgrade button.
 */
public final class ViewClickHandler implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public ViewClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTitleButtonClick() {
        if (kind == 7) {
            // target must be a Fragment attached to a context; requireContext throws
            // IllegalStateException otherwise.
            AppLicenseUpgradeActivity.start(((Fragment) target).requireContext(), "Home");
        }
    }
}
