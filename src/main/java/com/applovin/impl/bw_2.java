package com.applovin.impl;

import android.graphics.Bitmap;

import app.gallery.adapter.BeforeAfterPresenter;

/** App code the shrinker placed here. Case 3: the "before" photo of the compress preview is loaded. */
public final class bw_2 implements Runnable {
    public final Object target;
    public final Object item;
    public final Bitmap bitmap;
    public final Object arg;
    public final int code;

    public bw_2(Object target, Object item, Bitmap bitmap, int code) {
        this.target = target;
        this.item = item;
        this.bitmap = bitmap;
        this.arg = bitmap;
        this.code = code;
    }

    public bw_2(Object target, Object item, Object arg, int code) {
        this.target = target;
        this.item = item;
        this.bitmap = null;
        this.arg = arg;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 2) {
            ((resultview.NativeAdCardView) target).showNativeAd(((model.style.TextElement) arg).text);
            return;
        }
        ((BeforeAfterPresenter) target).layout.setBeforeImage(bitmap);
    }
}
