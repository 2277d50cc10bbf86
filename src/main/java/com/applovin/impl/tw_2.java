package com.applovin.impl;

import android.app.Activity;

import tips.TipPopup;

/** App code the shrinker placed here: shows a tip popup unless its activity is finishing. */
public final class tw_2 implements Runnable {
    public final TipPopup popup;
    public final Activity activity;

    public tw_2(TipPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            popup.show();
        }
    }
}
