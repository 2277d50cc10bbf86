/*
 * Dispatches a title-bar button click on the code given at construction; code 8 turns on the
 * progress display of a LicenseUpgradeActivity's presenter.
 */
package listeners;

import com.welvelix.common.ui.view.TitleBar;

import license.upgrade.LicenseUpgradeActivity;

/** Merged title-bar button listener, built as new MultiActionListener(target, code). */
public final class MultiActionListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int code;

    public MultiActionListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onTitleButtonClick() {
        switch (code) {
            case 8:
                ((LicenseUpgradeActivity) target).presenterHolder.getPresenter().setProgressVisible(true);
                break;
            default:
                // An unknown code fails only when the button is clicked, not when the listener is
                // built.
                throw new IllegalArgumentException("No case " + code);
        }
    }
}
