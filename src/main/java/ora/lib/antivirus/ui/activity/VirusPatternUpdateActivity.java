/*
 * Drives the virus-definition update screen through the presenter's view callbacks. onCreate binds
 * the views and asks the presenter to update the pattern. showCleanDone puts up the looping
 * "updating" animation and records startTime. showCleanStart switches to the "no need to update"
 * state, delayed so the updating animation stays at least two seconds. showCleanProgress plays a
 * four-second progress run and then shows the update complete with the stored pattern version,
 * while showCleanEmpty shows a failure with a retry button. finish goes through an interstitial ad
 * before the activity actually closes.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ironsource.sdk.mediation.R;
import com.welvelix.common.ui.view.TitleBar;

import handlers.ActionClickListener;
import handlers.ValueUpdateListener;

import app.callback.MultiAnimatorUpdateListener;
import app.callback.SwitchRunnable;

import app.common.util.FormatHelper;

import app.ui.listener2.ActivityClickListener;

import compat.ColorResources;

import commonutil.AppContext;
import utils.MathUtils;

import mvp.BaseMvpActivity;

import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import ui.click.AnimatorUpdateDispatcher;
import ui.click.VirusPatternAlphaListener;

import antivirus.ui.CleanView;
import antivirus.ui.ResultView;

import mvp.BindPresenter;

/**
 * The annotation binds VirusPatternUpdatePresenter, which is the object presenterDelegate returns
 * in onCreate.
 */
@BindPresenter(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends BaseMvpActivity<ResultView> implements CleanView {

    /** The update-complete animation's listener; the OK icon and button animators read the screen through it. */
    public static class PatternAnimatorListener extends AnimatorListenerAdapter {
        public final VirusPatternUpdateActivity activity;

        public PatternAnimatorListener(VirusPatternUpdateActivity activity) {
            this.activity = activity;
        }
    }
    public static final int DEFAULT_VALUE = 0;
    public ImageView okImage;
    public TextView statusText;
    public TextView detailsText;
    public Button actionButton;
    public View textArea;
    public LottieAnimationView animationView;
    /**
     * Created in onCreate and shared with showCleanStart's delayed switch. onDestroy clears every
     * callback on it.
     */
    public Handler handler;
    public ImageView failedImage;
    /**
     * Set only in showCleanDone. If showCleanStart runs first, this is still 0, the elapsed time
     * is huge, and the no-need state shows at once.
     */
    public long startTime;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showCleanStart() {
        int white;
        Window window = getWindow();
        Object k = ColorResources.lock;
        white = ColorResources.ContextColors.getColor(this, R.color.white);
        AppContext.setStatusBarColor(window, white);
        long duration = System.currentTimeMillis() - startTime;
        // Example: 500 ms after showCleanDone the switch is posted 1500 ms later, so the updating
        // animation has run for 2000 ms in total.
        if (duration >= 2000) {
            showNoNeedUpdate();
        } else {
            // Keep the updating animation on screen for at least two seconds.
            handler.postDelayed(new SwitchRunnable(this, 13), 2000 - duration);
        }
    }

    @Override
    public final void showCleanProgress() {
        int white;
        Window window = getWindow();
        Object k = ColorResources.lock;
        white = ColorResources.ContextColors.getColor(this, R.color.white);
        AppContext.setStatusBarColor(window, white);
        // The button's text and listener are set now, but the button only becomes visible when the
        // progress animator ends.
        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(new ActionClickListener(this, 4));
        detailsText.setText(battery.clean.master.antivirus.ora.R.string.text_update_virus_definitions);
        // Counts 0 to 100 over 4000 ms with ease-in-out. Each step goes to ValueUpdateListener
        // with tag 1.
        ValueAnimator cleaningAnimator = ValueAnimator.ofInt(0, 100);
        cleaningAnimator.addUpdateListener(new ValueUpdateListener(this, 1));
        cleaningAnimator.setDuration(4000);
        cleaningAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cleaningAnimator.addListener(new PatternAnimatorListener(this) {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The looping updating animation is stopped and hidden before the completion state
                // is shown.
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                statusText.setText(battery.clean.master.antivirus.ora.R.string.text_update_complete);
                SharedPreferences prefs = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                // "0" is shown when no pattern version name has been stored in the "virus_scan"
                // preferences.
                String patternVersionName = "0";
                if (prefs != null) {
                    patternVersionName = prefs.getString("pattern_version_name", patternVersionName);
                }
                // The formatted resource is parsed as HTML, so markup in the string renders as
                // styling.
                Spanned spanned = Html.fromHtml(getString(battery.clean.master.antivirus.ora.R.string.text_pattern_version, patternVersionName));
                detailsText.setText(spanned);

                // Fades in the OK icon from 0 to 1 over 700 ms. The icon is made visible just
                // before the animator starts so every frame is drawn.
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
                animator.setDuration(700);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                okImage.setVisibility(View.VISIBLE);
                animator.start();

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -MathUtils.dpToPx(30.0f));
                animator1.setDuration(1000);
                animator1.setInterpolator(new LinearInterpolator());
                animator1.start();

                // The button travels from 30 dp below to 50 dp above its place, 80 dp in total,
                // while the text rises only 30 dp.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, MathUtils.dpToPx(30.0f), -MathUtils.dpToPx(50.0f));
                animator2.setDuration(1000);
                animator2.setInterpolator(new LinearInterpolator());
                animator2.start();

                // A one-second 0 to 1 ramp passed to VirusPatternAlphaListener, timed with the two
                // translations above.
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
                alphaAnimator.addUpdateListener(new VirusPatternAlphaListener(this));
                alphaAnimator.setDuration(1000);
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
            }
        });
        cleaningAnimator.start();
    }

    @Override
    public final void showCleanDone() {
        int white;
        Window window = getWindow();
        Object k = ColorResources.lock;
        white = ColorResources.ContextColors.getColor(this, R.color.white);
        AppContext.setStatusBarColor(window, white);
        // Starting point for the two-second minimum enforced in showCleanStart.
        startTime = System.currentTimeMillis();
        // Hiding the failure image and button resets the screen when a retry comes from the failed
        // state.
        failedImage.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.updating);
        detailsText.setText(null);
        animationView.setAnimation(battery.clean.master.antivirus.ora.R.raw.lottie_virus_pattern_scan);
        // The loop runs until showNoNeedUpdate sets the repeat count to 0 or the end of the
        // progress run cancels it.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    @Override
    public final void showCleanEmpty() {
        int white;
        Window window = getWindow();
        Object k = ColorResources.lock;
        white = ColorResources.ContextColors.getColor(this, R.color.white);
        AppContext.setStatusBarColor(window, white);
        // Failure state. The retry button uses ActivityClickListener with tag 3.
        failedImage.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);

        statusText.setText(battery.clean.master.antivirus.ora.R.string.text_pattern_update_failed_title);
        detailsText.setText(battery.clean.master.antivirus.ora.R.string.text_pattern_update_failed_details);

        actionButton.setText(battery.clean.master.antivirus.ora.R.string.retry);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new ActivityClickListener(this, 3));
    }

    @Override
    public final void finish() {
        // Closing waits on the "I_VirusPatternUpdate" interstitial. Both onComplete and onFailed
        // call finishImmediately, so the screen closes whether or not the ad shows.
        FormatHelper.showInterstitialAd(this, "I_VirusPatternUpdate", new FormatHelper.InterstitialListener() {
            @Override
            public final void onComplete() {
                VirusPatternUpdateActivity.this.finishImmediately();
            }

            @Override
            public final void onFailed(Activity activity) {
                VirusPatternUpdateActivity.this.finishImmediately();
            }
        });
    }

    public final String getTitleText() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(battery.clean.master.antivirus.ora.R.layout.activity_virus_pattern_update);

        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.e(battery.clean.master.antivirus.ora.R.string.title_virus_definitions_update);
        titleBarConfigure.g(new com.applovin.mediation.nativeAds.a_2(this, 6));
        titleBarConfigure.a();

        animationView = (LottieAnimationView)findViewById(battery.clean.master.antivirus.ora.R.id.lottie_animation);
        okImage = (ImageView)findViewById(battery.clean.master.antivirus.ora.R.id.iv_ok);
        statusText = (TextView)findViewById(battery.clean.master.antivirus.ora.R.id.tv_status);
        detailsText = (TextView)findViewById(battery.clean.master.antivirus.ora.R.id.tv_details);
        actionButton = (Button)findViewById(battery.clean.master.antivirus.ora.R.id.btn_action);
        failedImage = (ImageView)findViewById(battery.clean.master.antivirus.ora.R.id.iv_image_failed);
        textArea = findViewById(battery.clean.master.antivirus.ora.R.id.v_text_area);
        handler = new Handler(Looper.getMainLooper());

        // Called last, after every view and the handler are assigned, because the presenter's
        // callbacks touch them.
        presenterDelegate.getPresenter().updateVirusPattern();
    }

    @Override
    public final void onDestroy() {
        // Drops a pending delayed switch so showNoNeedUpdate cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void onPresenterReady() {
    }

    public final void showNoNeedUpdate() {
        // A repeat count of 0 makes the "no need to update" animation play once instead of looping
        // like the updating one.
        animationView.setRepeatCount(0);
        animationView.setVisibility(View.VISIBLE);
        statusText.setText(battery.clean.master.antivirus.ora.R.string.text_no_need_update_pattern);
        SharedPreferences prefs = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        String patternVersionName = "0";
        if (prefs != null) {
            patternVersionName = prefs.getString("pattern_version_name", patternVersionName);
        }
        Spanned spanned = Html.fromHtml(getString(battery.clean.master.antivirus.ora.R.string.text_pattern_version, patternVersionName));
        detailsText.setText(spanned);
        animationView.setAnimation(battery.clean.master.antivirus.ora.R.raw.lottie_virus_pattern_no_need_update);
        animationView.playAnimation();
        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(new ActionClickListener(this, 1));

        actionButton.setVisibility(View.VISIBLE);

        // Text and button both rise 30 dp over one second. Unlike the update-complete path, the
        // button starts from its own place, not from 30 dp below.
        ObjectAnimator textTranslationAnimator = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -MathUtils.dpToPxForContext(this, 30.0f));
        textTranslationAnimator.setDuration(1000);
        textTranslationAnimator.setInterpolator(new LinearInterpolator());
        textTranslationAnimator.start();

        ObjectAnimator actionButtonTranslationAnimator = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, 0, -MathUtils.dpToPxForContext(this, 30.0f));
        actionButtonTranslationAnimator.setDuration(1000);
        actionButtonTranslationAnimator.setInterpolator(new LinearInterpolator());
        actionButtonTranslationAnimator.start();

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        // A one-second 0 to 1 ramp passed to MultiAnimatorUpdateListener with tag 1.
        alphaAnimator.addUpdateListener(new MultiAnimatorUpdateListener(this, 1));
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.start();
    }
}
