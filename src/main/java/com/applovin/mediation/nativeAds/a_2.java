/*
 * One click listener serving several screens: code chooses the action, and target must be the type
 * that case casts to, or the cast throws. Codes 2, 4, 6, 10 and 15 close the activity, 5 goes
 * through the activity's back handling, 7 opens the system usage access settings from a fragment,
 * 17 shows a delete confirmation dialog on the recycle bin screen, and 16 toggles the viewer's
 * bars; any other code does nothing.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.View;

/**
 * App code the shrinker placed here: merged View.OnClickListener, {@code code} selects the action
 * on {@code target}.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public a_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 2:
            case 4:
            case 6:
            case 10:
            case 15:
                ((Activity) target).finish();
                break;
            case 5:
                ((Activity) target).onBackPressed();
                break;
            case 7:
                ((androidx.fragment.app.Fragment) target).startActivity(new android.content.Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
                break;
            case 17:
                new ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity.ConfirmDeleteDialog()
                        .showSafely((ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity) target, "ConfirmDeleteDialog");
                break;
            case 16: {
                // A tap on a screenshot page shows or hides the viewer's title bar and bottom bar.
                ora.calvovia.ui.ScreenshotViewerDialog dialog = (ora.calvovia.ui.ScreenshotViewerDialog) target;
                // Both bars follow the title bar: VISIBLE becomes GONE and anything else becomes
                // VISIBLE, so they end up in step even if they differed.
                int visibility = dialog.titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                dialog.titleBar.setVisibility(visibility);
                dialog.bottomBar.setVisibility(visibility);
                break;
            }
            default:
                break;
        }
    }
}
