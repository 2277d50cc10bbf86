/*
 * Shows a guide for disguise lock: a looping Lottie animation, a sample fake force-stop message
 * and a button to try the feature. The launching intent can set a flag that is kept for the rest
 * of the flow. The back key first closes the translation view if it is showing, and only then
 * leaves the screen.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;

import app.listeners.DisguiseLockGuideBackListener;
import app.listeners.DisguiseLockGuideLongClickListener;
import app.listeners.DisguiseLockGuideStartListener;

import ora.lib.common.ui.view.TranslationView;

public class DisguiseLockGuideActivity extends BaseAppLockActivity {
    public LottieAnimationView animationView;
    public TranslationView translationView;
    /**
     * Read from the launching intent's extra in onCreate. It stays false when the extra is absent.
     */
    public boolean shouldOpenDisguiseLockAfterDone = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_disguise_lock_guide);
        this.shouldOpenDisguiseLockAfterDone = getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_disguise);
        configure.setBackClickListener(new DisguiseLockGuideBackListener(this));
        configure.apply();
        this.translationView = findViewById(R.id.translation_view);
        this.animationView = findViewById(R.id.lottie_animation);
        // The image folder is set before the animation JSON is loaded, because the JSON refers to
        // its images by name within that folder.
        this.animationView.setImageAssetsFolder("lottie/app_lock/disguise_cover/images");
        this.animationView.setAnimation("lottie/app_lock/disguise_cover/data.json");
        this.animationView.playAnimation();
        // A transparent color turns off the translation view's visible shadow.
        this.translationView.setShadowColor(ColorResources.ColorLookup.getColor(this, R.color.transparent));
        ((Button) findViewById(R.id.btn_try)).setOnClickListener(new DisguiseLockGuideStartListener(this));
        ((TextView) findViewById(R.id.tv_guide_desc)).setText(getString(R.string.desc_guide_disguise_lock, new Object[]{getString(com.ironsource.sdk.mediation.R.string.ok)}));
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.dialog_message_fake_force_stop, new Object[]{getString(R.string.photos_app_name)}));
        ((Button) findViewById(R.id.btn_ok)).setOnLongClickListener(new DisguiseLockGuideLongClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open translation view. It leaves the screen only when that view is
        // not showing.
        if (this.translationView.showing) {
            this.translationView.hide();
        } else {
            super.onBackPressed();
        }
    }
}
