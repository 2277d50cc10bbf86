/*
 * Runs a full-screen display check over a red background, with a palette of swatch colours and a
 * text line showing the screen's pixel size. onCreate sets immersive system UI flags, styles the
 * title bar and wires the palette and mask listeners. It then shows the main overlay without
 * animation. The animating flag is shared by showMainView and hidePalette so that showMainView
 * ignores calls while a fade is running. Back first dismisses the palette if it is marked shown,
 * and closing always goes through an interstitial ad.
 */
package ora.lib.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.billing.ActivityActionHandler;
import app.callback.SwitchClickListener;
import app.callbacks.TaggedCallbackAdapter;
import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources;

import com.welvelix.common.ui.view.TitleBar;

import logging.Logger2;

import ui.view.ActivityView;

import ora.lib.screencheck.ui.view.PaletteView;

import commonutil.AppContext;

import ui.listeners.ClickDispatcher;

import java.util.ArrayList;

public class ScreenCheckActivity extends BaseMvpActivity<ActivityView>
{
    public static final int DEFAULT_VALUE = 0;
    public View backgroundView;
    public View mainView;
    /**
     * The main overlay counts as shown from the start, and showMainView sets this again.
     */
    public boolean mainShown = true;
    public PaletteView paletteView;
    /**
     * Set true while a fade runs and cleared in that fade's end listener. While it is true,
     * showMainView does nothing.
     */
    public boolean animating = false;
    public boolean paletteShown = false;

    @Override
    public final void finish()
    {
        // finishActivity runs both when the ad completes and when it fails, so the screen closes
        // either way.
        FormatHelper.showInterstitialAd(this, "I_ScreenCheck", new FormatHelper.InterstitialListener() {
            @Override
            public final void onComplete()
            {
                int defaultValue = ScreenCheckActivity.DEFAULT_VALUE;
                ScreenCheckActivity.this.finishActivity();
            }

            @Override
            public final void onFailed(Activity activity)
            {
                int defaultValue = ScreenCheckActivity.DEFAULT_VALUE;
                ScreenCheckActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed()
    {
        // While the palette is up, back only fades it out, and a second press leaves the screen.
        if (paletteShown) {
            hidePalette();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screen_check);
        Logger2 logger = AppContext.logger;
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int i = Build.VERSION.SDK_INT;
        // Immersive full-screen layout that keeps the light status and navigation bar flags
        int i2 = (systemUiVisibility & 8192) != 0 ? 12034 : 3842;
        // Bit 16 is only carried over on API 26 and above.
        if (i >= 26 && (systemUiVisibility & 16) != 0) {
            i2 |= 16;
        }
        getWindow().getDecorView().setSystemUiVisibility(i2);
        AppContext.setLightStatusBar(true, this);
        AppContext.setStatusBarVisible(getWindow(), false);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        // The title bar gets a single palette-icon button labelled with the bad-point-detection
        // title.
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes((int) R.drawable.ic_vector_palette), new TitleBar.TextRes((int) R.string.title_bad_point_detection), (TitleBar.ButtonClickListener) new ActivityActionHandler(this, 13)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_screen_check);
        configure.b((int) R.color.half_transparent_gray);
        int color = getResources().getColor(com.ironsource.sdk.mediation.R.color.white, null);
        TitleBar titleBar2 = configure.this$0;
        // Button and title colours are written straight onto the TitleBar fields, and the button
        // list is replaced. configure.a() below then applies everything.
        titleBar2.buttonColor = color;
        Context context = titleBar2.getContext();
        Object lock = ColorResources.lock;
        titleBar2.titleColor = ColorResources.ContextColors.getColor(context, com.ironsource.sdk.mediation.R.color.white);
        titleBar2.buttonItems = arrayList;
        configure.g(new ClickDispatcher(this, 9));
        configure.a();
        View findViewById = findViewById(R.id.v_background);
        this.backgroundView = findViewById;
        // The check starts with a red background.
        findViewById.setBackgroundColor(getColor(R.color.red));
        this.mainView = findViewById(R.id.v_main);
        PaletteView paletteView2 = findViewById(R.id.v_palette);
        this.paletteView = paletteView2;
        paletteView2.setListener(new TaggedCallbackAdapter(this, 18));
        findViewById(R.id.v_mask).setOnClickListener(new SwitchClickListener(this, 10));
        TextView textView = findViewById(R.id.tv_pixel);
        Object[] objArr = new Object[1];
        Object[] objArr2 = new Object[1];
        Point screenSize = AppContext.getScreenSize(this);
        StringBuilder sb = new StringBuilder();
        objArr2[0] = Integer.valueOf(screenSize.x);
        // For a 1080 × 2400 screen, the text is how_many_pixels formatted with 1080, then " × ",
        // then how_many_pixels formatted with 2400.
        StringBuilder append = sb.append(getString(R.string.how_many_pixels, objArr2)).append(" × ");
        objArr[0] = Integer.valueOf(screenSize.y);
        textView.setText(append.append(getString(R.string.how_many_pixels, objArr)).toString());
        AppContext.setStatusBarColor(getWindow(), getColor(R.color.half_transparent_gray));
        // false shows the overlay at once, with alpha 1 and no animation.
        showMainView(false);
    }

    public final void hidePalette()
    {
        // Unlike showMainView, this does not check animating first. paletteShown only becomes
        // false when the fade ends.
        animating = true;
        paletteView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator)
            {
                ScreenCheckActivity.this.paletteShown = false;
                ScreenCheckActivity.this.animating = false;
            }
        }).start();
    }

    public final void showMainView(boolean z)
    {
        // While another fade runs, the whole call is skipped, including the window-flag change
        // below.
        if (!this.animating) {
            if (z) {
                this.animating = true;
                this.mainView.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator)
                    {
                        ScreenCheckActivity.this.mainShown = true;
                        ScreenCheckActivity.this.animating = false;
                    }
                }).start();
            } else {
                this.mainView.setAlpha(1.0f);
                this.mainShown = true;
            }
            Logger2 logger = AppContext.logger;
            // Clears WindowManager.LayoutParams.FLAG_FULLSCREEN whenever the main overlay is
            // shown.
            getWindow().clearFlags(1024);
        }
    }
}
