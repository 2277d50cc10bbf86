/*
 * Shows one break-in photo full screen together with the targeted app's icon, label and capture
 * time, all read from the launching intent's "time", "photo_path" and "package_name" extras. Glide
 * loads both images. Once the photo is ready, each tap on it slides the info panel and the title
 * bar in or out together. The mHasLoaded flag, set only by the photo request's listener, gates
 * those taps so the panel is never toggled over an empty view.
 */
package ora.lib.applock.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import app.glide.GlideRequests;

import compat.ColorResources;

import applockmodel.AppInfo;

import app.common.util.FormatHelper;

public class BreakInAlertDetailActivity extends BaseAppLockActivity {
    public static final int NONE = 0;

    public TitleBar mTitleBar;
    public RelativeLayout mIntruderInfoLayout;

    /**
     * Chooses between 150 ms slides and instant 0 ms moves. It starts as true.
     */
    public boolean mEnableAnimation = true;
    public long mTimeInMilli;
    public String mPhotoPath;
    public String mPkgName;
    /**
     * Set to true in Glide's onResourceReady callback. Until then, photo taps are ignored.
     */
    public boolean mHasLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_break_in_alert_detail);

        Intent intent = getIntent();
        // A missing "time" extra yields 0, which is still formatted and shown as the capture time.
        mTimeInMilli = intent.getLongExtra("time", 0L);
        mPhotoPath = intent.getStringExtra("photo_path");
        mPkgName = intent.getStringExtra("package_name");

        mTitleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = mTitleBar.getConfigure();
        // The colour is assigned to the bar before configure.apply() runs.
        mTitleBar.backgroundColor = ColorResources.ColorGetter.getColor(this, R.color.bg_photo_image_view_bar);
        configure.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        configure.apply();
        mIntruderInfoLayout = findViewById(R.id.rl_intruder_info);

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHasLoaded) {
                    toggleIntruderInfoLayout();
                }
            }
        });
        ImageView appIconImageView = findViewById(R.id.iv_app_icon);
        TextView timeInfoTextView = findViewById(R.id.tv_time);
        TextView appNameTextView = findViewById(R.id.tv_desc);
        // The label is resolved from the package name. An empty or missing label falls back to the
        // literal "App" in the tip text.
        AppInfo appInfo = new AppInfo(mPkgName);
        appInfo.loadLabel(this);

        String appName = appInfo.label;

        if (TextUtils.isEmpty(appName)) {
            appName = "App";
        }
        // The tip string is parsed as HTML, so markup inside the resource is rendered rather than
        // shown as text.
        appNameTextView.setText(Html.fromHtml(getString(R.string.break_in_alert_tip, appName)));

        timeInfoTextView.setText(FormatHelper.formatDateTime(this, mTimeInMilli));
        ((GlideRequests) Glide.with(this)).load(appInfo).into(appIconImageView);
        ((GlideRequests) Glide.with(this)).load(mPhotoPath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mHasLoaded = true;
                return false;
            }
        }).into(photoView);

    }

    /**
     * Flips the panel: VISIBLE becomes hidden, and GONE or INVISIBLE becomes shown.
     */
    private void toggleIntruderInfoLayout() {
        boolean isIntruderInfoVisible = mIntruderInfoLayout.getVisibility() == View.VISIBLE;
        toggleIntruderInfoLayout(!isIntruderInfoVisible);
    }

    /**
     * Showing makes the panel visible first, then slides it from -bar_height to 0 while the title
     * bar moves from 0 to +bar_height, so both shift down by the same amount. With a bar_height of
     * 56 px, the panel runs -56→0 and the title bar 0→56. Hiding runs the reverse and sets the
     * panel GONE only when its slide ends, so it stays drawn while moving out.
     */
    private void toggleIntruderInfoLayout(final boolean show) {
        if (show) {
            mIntruderInfoLayout.setVisibility(View.VISIBLE);
            PropertyValuesHolder p = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -mIntruderInfoLayout.getResources().getDimension(R.dimen.bar_height), 0f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    mIntruderInfoLayout, p).setDuration(mEnableAnimation ? 150 : 0);
            animator.start();

            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, mIntruderInfoLayout.getResources().getDimension(R.dimen.bar_height));
            ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                    mTitleBar, p1).setDuration(mEnableAnimation ? 150 : 0);
            animator1.start();
        } else {
            PropertyValuesHolder p = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -mIntruderInfoLayout.getResources().getDimension(R.dimen.bar_height));
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    mIntruderInfoLayout, p).setDuration(mEnableAnimation ? 150 : 0);

            animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIntruderInfoLayout.setVisibility(View.GONE);
                    }
            });
            animator.start();

            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mIntruderInfoLayout.getResources().getDimension(R.dimen.bar_height), 0f);
            ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                    mTitleBar, p1).setDuration(mEnableAnimation ? 150 : 0);
            animator1.start();
        }
    }

}
