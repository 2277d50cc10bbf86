package com.applovin.impl.mediation.debugger.ui.testmode;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/** App code placed in an SDK package: merged click listener (target, code). Code 8: saves the security question and its answer. */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public c_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 1:
            case 6:
            case 11:
                // A tap on the permission listener's see-through screen, the add-app-lock screen's back arrow,
                // "OK" on the upgrade screen once upgraded.
                ((android.app.Activity) target).finish();
                break;
            case 3:
                // The home screen's battery button opens the battery info.
                app.main.FeatureRouter.routeFeature(((androidx.fragment.app.Fragment) target).getActivity(), "battery_info", null);
                break;
            case 4:
                // The Tools tab's storage card opens the junk clean, as its clean button does.
                app.main.FeatureRouter.routeFeature((android.app.Activity) view.getContext(), "junk_clean", null);
                break;
            case 8: {
                SecurityQuestionActivity activity = (SecurityQuestionActivity) target;
                String answer = activity.answerEditText.getText().toString().trim();
                if (TextUtils.isEmpty(answer)) {
                    activity.answerEditText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                    break;
                }
                LockSettings.getInstance(activity).setSecurityQuestion(activity.questionView.getText().toString(), answer);
                activity.finish();
                break;
            }
            case 15: {
                // "Clean other junk" under the screenshot cleaner opens the junk clean.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity, ora.lib.junkclean.ui.activity.PrepareScanJunkActivity.class));
                activity.finish();
                break;
            }
            case 13:
                // The one-off sale's close button offers the sale once more; its "Give up" closes the screen.
                new ora.lib.main.ui.activity.SuggestOneSaleActivity.ExitOfferDialog().show((androidx.fragment.app.FragmentActivity) target, "ExitOfferDialog");
                break;
            case 16: {
                // "Turn on Wi-Fi": from API 29 the platform refuses this to apps, and the Wi-Fi panel opens instead.
                android.app.Activity activity = (android.app.Activity) target;
                if (!((android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(true)) {
                    activity.startActivity(new android.content.Intent(android.provider.Settings.Panel.ACTION_WIFI));
                }
                break;
            }
            default:
                break;
        }
    }
}
