package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

/** App code placed in an SDK package: merged click listener (target, code). Code 17: "stop" on the compressing screen asks to cancel. */
public final class e_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public e_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 16:
                ((app.brinelia.RecentAppLaunchFragment) target).applySortMode(0);
                break;
            case 2:
            case 6:
                // "OK" on the upgraded view and the app lock developer screen's back arrow close the screen.
                ((android.app.Activity) target).finish();
                break;
            case 3: {
                // The home tab's down arrow scrolls the features into view.
                app.toolkit.HomeFragment fragment = (app.toolkit.HomeFragment) target;
                fragment.scrollView.post(new app.ui.compat.ActionRunnable(fragment, 10));
                break;
            }
            case 4: {
                // The antivirus agreement's acknowledge box: continue only while it is checked.
                ora.lib.antivirus.ui.activity.AntivirusAgreementActivity activity = (ora.lib.antivirus.ui.activity.AntivirusAgreementActivity) target;
                activity.checkBox.toggle();
                activity.continueButton.setEnabled(activity.checkBox.isChecked());
                break;
            }
            case 5: {
                // "Uninstall" on the realtime detected screen.
                ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity activity = (ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity) target;
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_DELETE,
                        android.net.Uri.parse("package:" + activity.scanResult.packageName)));
                activity.finish();
                break;
            }
            case 14: {
                // "Start" on the photo compress welcome: the gallery to pick photos from.
                android.app.Activity welcome = (android.app.Activity) target;
                welcome.startActivity(new android.content.Intent(welcome, ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity.class));
                welcome.finish();
                break;
            }
            case 11: {
                // "Upgrade" on the upgrade screen buys the selected option.
                ora.lib.main.ui.activity.AppLicenseUpgradeActivity activity = (ora.lib.main.ui.activity.AppLicenseUpgradeActivity) target;
                activity.presenterHolder.getPresenter().purchase(activity.currentLicense, activity.getPurchaseScene());
                break;
            }
            case 17:
                // The compressing screen routes back presses to its exit action (the cancel prompt).
                ((androidx.activity.ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
    }
}
