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
            case 17:
                // The compressing screen routes back presses to its exit action (the cancel prompt).
                ((androidx.activity.ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
    }
}
