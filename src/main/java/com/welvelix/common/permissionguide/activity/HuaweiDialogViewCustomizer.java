package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;

import app.main.FeatureGate;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import appinfo.AppInfo;

/**
 * Tints the title's background panel and sets the app icon. The holder's AppInfo must be a
 * FeatureGate.OnboardingSlide, otherwise customize throws ClassCastException.
 */
public final class HuaweiDialogViewCustomizer implements ThinkDialogFragment.Builder.ViewBinder {

    private final AppInfo appInfo;

    public HuaweiDialogViewCustomizer(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void bindView(View root) {
        ImageView iv_background_panel = root.findViewById(R.id.iv_background_panel);
        iv_background_panel.setColorFilter(((FeatureGate.OnboardingSlide) appInfo).getSlideBackgroundColor());
        ImageView iv_app = root.findViewById(R.id.iv_app);
        iv_app.setImageDrawable(((FeatureGate.OnboardingSlide) appInfo).getSlideIcon());
    }
}
