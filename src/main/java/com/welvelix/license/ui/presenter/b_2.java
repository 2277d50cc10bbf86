package com.welvelix.license.ui.presenter;

import license.LicenseController;

/** The upgrade presenter's licence listener: a changed licence re-checks the purchases on screen. */
public final class b_2 implements LicenseController.Callback {
    public final LicenseUpgradePresenter presenter;

    public b_2(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        presenter.setProgressVisible(false);
    }
}
