package com.facebook.internal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** App code the shrinker placed here: kind 1 swallows touches so the list under an overlay stays untouched. */
public final class h0_2 implements View.OnTouchListener {
    public final int kind;

    public h0_2(int kind) {
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
