package com.velvotra.core;

import java.util.ArrayDeque;

/** Native ad presenters waiting for a native ad that was not ready when they were created. */
public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    public final ArrayDeque<AdsManager.NativeAdPresenterBase<?, ?, ?>> a = new ArrayDeque<>();

    public static e_2 a() {
        return INSTANCE;
    }
}
