/*
 * Keeps placeholder native and banner presenters handed out by AdsManager before ads are
 * initialized. Each placeholder forwards calls to its presenter field once that is set, and does
 * nothing while it is null. destroy both forwards and removes the placeholder from its owner's
 * list, so the lists hold only placeholders that have not been destroyed.
 */
package com.velvotra.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import adsutil.NativeAdLayout;
import logging.Logger2;

/**
 * Holds the presenters created before ads are initialized.
 */
public final class PendingPresenters {
    public static final Logger2 logger = Logger2.forClass(PendingPresenters.class);

    /**
     * Raw lists holding PendingNativeAdPresenter and PendingBannerAdPresenter instances
     * respectively; AdsManager appends to them and destroy removes.
     */
    public final ArrayList pendingNativePresenters = new ArrayList();
    public final ArrayList pendingBannerPresenters = new ArrayList();

    public static final class PendingNativeAdPresenter implements AdsManager.NativeAdPresenter {
        public final PendingPresenters owner;
        public final AdsManager.NativeAdLoadedCallback callback;
        /**
         * Null until a real presenter is attached; calls made before that are dropped, not queued.
         */
        public AdsManager.NativeAdPresenter presenter;

        public PendingNativeAdPresenter(PendingPresenters owner, AdsManager.NativeAdLoadedCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout placement, @NonNull String template, AdsManager.AdOpenCallback callback) {
            AdsManager.NativeAdPresenter presenter = this.presenter;
            // A showAd made while no presenter is attached is not replayed later.
            if (presenter != null) {
                presenter.showAd(container, placement, template, callback);
            }
        }

        @Override
        public final void destroy() {
            AdsManager.NativeAdPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.destroy();
            }
            // Removal happens even when no presenter was attached, so an abandoned placeholder
            // does not stay in the list.
            owner.pendingNativePresenters.remove(this);
        }
    }

    public static final class PendingBannerAdPresenter implements AdsManager.BannerAdPresenter {
        public final PendingPresenters owner;
        public final Activity activity;
        public final ViewGroup container;
        /**
         * Activity, container, placement and options are kept exactly as passed to
         * createBannerAdPresenter.
         */
        public final String placement;
        public final AdsManager.BannerAdOptions options;
        public AdsManager.BannerAdPresenter presenter;

        public PendingBannerAdPresenter(PendingPresenters owner, Activity activity, ViewGroup container, String placement, AdsManager.BannerAdOptions options) {
            this.owner = owner;
            this.activity = activity;
            this.container = container;
            this.placement = placement;
            this.options = options;
        }

        @Override
        public final void destroy() {
            AdsManager.BannerAdPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.destroy();
            }
            owner.pendingBannerPresenters.remove(this);
        }

        @Override
        public final void pause() {
            // pause and resume are no-ops until presenter is set.
            AdsManager.BannerAdPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.pause();
            }
        }

        @Override
        public final void resume() {
            AdsManager.BannerAdPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.resume();
            }
        }
    }
}
