/*
 * App-lock home screen with two tabs, the app list and advanced settings, plus title-bar buttons
 * for adding apps and opening settings. Each onStart walks a permission chain. Without usage
 * access it shows the usage-access dialog. With float-window permission it starts the toolbar if
 * it is off. Otherwise the first start shows the float-window dialog, and later starts post a
 * runnable after one second. The three nested dialog fragments are those prompts, and the
 * usage-access one records in the "app_lock" preferences that it has been shown.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.ClickListener;
import app.callback.SwitchRunnable;
import actions.ViewClickAction;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.ViewActionHandler;

import clicklisteners.FragmentClickListener;

import com.facebook.login.g_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import ui.click.AppsDialogClickListener;
import ui.click.MultiDialogClickListener;

import applock.ui.AdvancedSettingsFragment;
import applock.ui.AppLockAppListFragment;

import java.util.ArrayList;

import logging.Logger2;

import ora.lib.toolbar.service.ToolbarService;

import app.main.FeatureGate;

import titlelisteners.ActivityActionListener;

import toolbar.ToolbarConfig;

import toolbar.ToolbarController;

import tracking.ActivityTracker;

import commonutil.AppContext;
import utils.MathUtils;
import appservice.ServiceStarter;

public class AppLockMainActivity extends BaseAppLockActivity {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Reads the logger's default tag; the value itself is unused.
        String tag = Logger2.defaultTag;
    }

    /**
     * Stays true until the first onStart that reaches the float-window branch, so the grant dialog
     * shows directly only once per instance.
     */
    public boolean firstStart = true;
    public boolean isRequestingPermission;

    /**
     * Runs on the main thread; onDestroy clears its queue so posted work cannot outlive the
     * activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TitleBar titleBar;

    @Override
    public final void onBackPressed() {
        // In search mode, back leaves search instead of closing the screen.
        if (this.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            this.titleBar.setTitleMode(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which keeps the window out of
        // screenshots and non-secure displays.
        getWindow().addFlags(8192);
        setContentView(R.layout.activity_applock_main);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_title_setting), new TitleBar.TextRes(com.ironsource.sdk.mediation.R.string.settings), new ViewActionHandler(this, 9)));
        // Inserted at index 0 so the add button comes before the settings button.
        arrayList.add(0, new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_add), new TitleBar.TextRes(R.string.title_add_applock), view -> startActivity(new android.content.Intent(this, AddAppLockActivity.class))));
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBar = titleBar;

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.buttonItems = arrayList;
        configure.setBackClickListener(new ActivityActionListener(this, 5));
        configure.apply();
        ViewPager viewPager = findViewById(R.id.vp_content);
        // With only two pages, a limit of 3 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tl_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public final void onDestroy() {
        // Removes the delayed SwitchRunnable from onStart if it has not run yet.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityTracker.onStart(this);
        // Any earlier usage-access dialog is dismissed first, so repeated starts do not stack
        // copies.
        dismissDialogFragment("GrantUsageAccessDialogFragment");
        if (!FeatureGate.hasUsageAccess(this)) {
            // "Not now" is offered only after the guide has been shown once.
            // GrantUsageAccessDialog.onStart sets the flag.
            boolean showNegativeButton;
            // A missing preferences object is treated like the flag never being set, so no "Not
            // now" button is offered.
            SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                showNegativeButton = false;
            } else {
                showNegativeButton = sharedPreferences.getBoolean("has_shown_usage_access_guide", false);
            }
            GrantUsageAccessDialog grantUsageAccessDialog = new GrantUsageAccessDialog();
            // Not cancelable, so the user must pick one of the dialog's buttons.
            grantUsageAccessDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_negative_button", showNegativeButton);
            grantUsageAccessDialog.setArguments(bundle);
            grantUsageAccessDialog.showSafely(this, "GrantUsageAccessDialogFragment");
        } else if (FeatureGate.hasFloatWindowPermission(this)) {
            // The toolbar is started and announced only when it is not already enabled; if it is,
            // nothing happens.
            if (!ToolbarConfig.isEnabled(this)) {
                ToolbarController.getInstance(this).start();
                ServiceStarter.get(this).serviceClass = ToolbarService.class;
                ToolbarStartedDialog toolbarStartedDialog = new ToolbarStartedDialog();
                toolbarStartedDialog.setCancelable(false);
                toolbarStartedDialog.showSafely(this, "ToolbarStartedDialogFragment");
            }
        } else if (!this.firstStart) {
            // Later starts without the permission wait 1000 ms before running the runnable instead
            // of showing the dialog at once.
            this.handler.postDelayed(new SwitchRunnable(this, 14), 1000L);
        } else {
            dismissDialogFragment("GrantFloatWindowDialogFragment");
            // The tag lookup keeps a second float-window dialog from being added if one is still
            // registered.
            if (!FeatureGate.hasFloatWindowPermission(this) && getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                new GrantFloatWindowDialog().showSafely(this, "GrantFloatWindowDialogFragment");
            }
            // Cleared here so the next start takes the delayed branch.
            this.firstStart = false;
        }
    }

    /**
     * Two fixed pages: position 0 is the app list and every other position is advanced settings.
     */
    public final class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        @NonNull
        public final Fragment getItem(int i11) {
            // Only 0 and 1 are ever requested, since getCount returns 2.
            return i11 == 0 ? new AppLockAppListFragment() : new AdvancedSettingsFragment();
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup viewGroup, int i11, @NonNull Object obj) {
            super.destroyItem(viewGroup, i11, obj);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int i11) {
            if (i11 == 0) {
                return AppLockMainActivity.this.getString(R.string.app);
            }
            if (i11 == 1) {
                return AppLockMainActivity.this.getString(R.string.advanced);
            }
            // Positions outside 0 and 1 get no title.
            return null;
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup viewGroup, int i11) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager and calls
            // getItem only when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i11);
            if (i11 == 0) {
                AppLockAppListFragment appLockAppListFragment = (AppLockAppListFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * Custom tip dialog asking for float-window permission, with a close icon and "Not now" and
     * "Continue" buttons.
     */
    public static class GrantFloatWindowDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            View inflate = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            inflate.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(new ViewClickAction(this, 6));
            ((ImageView) inflate.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_attention_permission);
            ImageView topBackground = inflate.findViewById(R.id.iv_top_bg);
            Context context = getContext();
            // The top strip gets a solid attention color instead of an image.
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.attention_yellow);
            topBackground.setImageDrawable(new ColorDrawable(color));
            ((TextView) inflate.findViewById(R.id.tv_desc)).setText(R.string.dialog_msg_applock_grant_permission);
            Button button = inflate.findViewById(R.id.btn_negative);
            button.setText(R.string.not_now);
            button.setOnClickListener(new ClickListener(this, 4));
            Button button2 = inflate.findViewById(R.id.btn_positive);
            button2.setText(R.string.th_continue);
            button2.setOnClickListener(new FragmentClickListener(this, 3));
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(inflate).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            // Skipped when the fragment is detached or has no dialog, because the window is needed
            // below.
            if (!(getContext() == null || getDialog() == null)) {
                Window window = getDialog().getWindow();
                int margin = MathUtils.dpToPx(30.0f);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Width is screen width minus 30 dp per side; for example a 1080 px screen at
                // density 3 gives 1080 - 2×90 = 900 px. -2 is WRAP_CONTENT for the height.
                window.setLayout(AppContext.getScreenSize(getContext()).x - (margin * 2), -2);
            }
        }
    }

    public static class GrantUsageAccessDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            // Defaults to showing the button if the key is absent; AppLockMainActivity.onStart
            // always sets it.
            boolean showNegativeButton = getArguments().getBoolean("show_negative_button", true);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            builder.setMessage(R.string.dialog_msg_applock_grant_usage_access);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new AppsDialogClickListener(this, 2));
            if (showNegativeButton) {
                // The negative button is added only when the guide has been seen before.
                builder.setNegativeButton(R.string.not_now, new g_2(this, 3));
            }
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                // -2 is DialogInterface.BUTTON_NEGATIVE; its text is dimmed so the OK button
                // stands out.
                TextView negativeButton = ((AlertDialog) getDialog()).getButton(-2);
                negativeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.icon_weak));
            }
            // Runs on every start of the dialog, so the next time the dialog is built it will
            // offer "Not now".
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("has_shown_usage_access_guide", true);
                editor.apply();
            }
        }
    }

    /**
     * Tells the user the toolbar was started; it has only an OK button.
     */
    public static class ToolbarStartedDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_toolbar_started_in_applock);
            builder.setMessage(R.string.dialog_content_toolbar_started_in_applock);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new MultiDialogClickListener(this, 1));
            return builder.create();
        }
    }
}
