package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import java.util.ArrayList;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/** App code placed in an SDK package: merged click listener (target, code). Code 15: switches the video list between size and date order. */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public d_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 3:
            case 11:
                // The back arrows of the upgrade screen and of the photo compress welcome.
                ((android.app.Activity) target).finish();
                break;
            case 4: {
                // "Add to ignore list" on the realtime detected screen.
                ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity activity = (ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity) target;
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("package_name", activity.scanResult.packageName);
                values.put("timestamp", System.currentTimeMillis());
                app.antivirus.db.AntivirusDatabase.getInstance(activity).getWritableDatabase()
                        .insertWithOnConflict("antivirus_ignore_app", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
                activity.finish();
                break;
            }
            case 6:
                ((ora.lib.applock.ui.activity.SecurityQuestionActivity) target).finish();
                break;
            case 8:
                // "Manage subscription" once upgraded: Play's subscriptions page, as on the other upgrade screen.
                new app.permissionguide.ClickActionListener(target, 2).onClick(view);
                break;
            case 10: {
                // The one-off sale's try button buys the screen's product.
                ora.lib.main.ui.activity.SuggestOneSaleActivity activity = (ora.lib.main.ui.activity.SuggestOneSaleActivity) target;
                activity.presenterHolder.getPresenter().purchase(activity.licenseProduct, activity.getPurchaseScene());
                break;
            }
            case 13: {
                app.brinelia.dialog.StatisticsDurationDialogFragment dialog = new app.brinelia.dialog.StatisticsDurationDialogFragment();
                android.os.Bundle args = new android.os.Bundle();
                args.putInt("sddf:duration_usage", 1);
                dialog.setArguments(args);
                dialog.dialogHelper.show((androidx.fragment.app.Fragment) target, "StatisticsDurationDialogFragment");
                break;
            }
            case 15: {
                VideoCompressMainActivity activity = (VideoCompressMainActivity) target;
                activity.sortAndShow(new ArrayList<>(((androidx.recyclerview.widget.ListAdapter) activity.adapter).getCurrentList()),
                        activity.sortComparator == activity.sizeComparator ? activity.dateComparator : activity.sizeComparator);
                break;
            }
            case 17:
                // "Choose a Wi-Fi" opens the Wi-Fi settings.
                ((android.app.Activity) target).startActivity(new android.content.Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }
}
