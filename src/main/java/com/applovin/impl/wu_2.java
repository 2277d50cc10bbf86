package com.applovin.impl;

import java.util.Set;

import contract.ScreenshotMainViewType;

import ora.lib.calvovia.ui.presenter.ScreenshotMainPresenter;

/**
 * App code the shrinker placed here. Case 7: a screenshot clean ended; the screen is told how many
 * went to the recycle bin and the list is loaded again.
 */
public final class wu_2 implements Runnable {
    public final Object target;
    public final Set<?> processed;
    public final Object view;
    public final int code;

    public wu_2(Object target, Set<?> processed, Object view, int code) {
        this.target = target;
        this.processed = processed;
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) target;
        presenter.selectedIds.removeAll(processed);
        ((ScreenshotMainViewType) view).onCleanProgress(processed.size());
        presenter.loadImages();
    }
}
