/*
 * Home screen fragment that shows battery status, the feature grid, recommendation cards, a
 * bouncing arrow and a side message, and takes presenter updates through the HomeView methods.
 * onCreateView looks up the views and attaches listeners only when a context exists, and
 * onViewCreated fills the title bar. onStart refreshes red dots and cards and starts the
 * animations, and onStop halts them again. The update methods write straight into
 * PrimaryBatteryView's fields and child views, so they expect onCreateView to have found the
 * views. The side message collapses at 100 dp of scroll, both in updateMessageType and in
 * FeaturesScrollListener.
 */
package app.toolkit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.d0_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActionClickListener2;

import anim.UpdateListenerAdapter;

import app.callbacks.MultiCallback;
import app.callbacks.TaggedCallbackAdapter;

import compat.ColorResources;

import contract.HomeView;

import fragment.BaseFragment;

import app.keyboard.commit.MultiTargetHandler;

import java.util.ArrayList;
import java.util.Locale;

import logging.Logger2;

import messages.SideMessageHelper;

import ora.battery.ui.presenter.HomePresenter;
import ora.battery.ui.view.BatteryAnimView;
import ora.battery.ui.view.BatteryBubblesView;
import ora.battery.ui.view.HomeFeaturesView;
import ora.battery.ui.view.PrimaryBatteryView;
import ora.lib.common.taskresult.view.TaskResultView;
import ora.lib.common.ui.view.HomeArrowView;
import ora.lib.main.ui.view.FullSizeScrollView;
import ora.lib.main.ui.view.SideMessageAnimation;
import ora.lib.main.ui.view.SideMessageView;

import app.main.AppPrefs;
import app.main.LicenseStatusHandler;

import mvp.BindPresenter;

import remoteconfig.AntivirusConfig;

import taskresult.TaskCard;

import app.dispatch3.TaskDispatcher;

import app.model.LongPair;

import commonutil.Formatter;
import locale.LocaleHelper;
import utils.MathUtils;

import v4.ViewClickHandler;

@BindPresenter(HomePresenter.class)
public class HomeFragment extends BaseFragment<Object> implements HomeView {
    public static final Logger2 LOG = new Logger2(HomeFragment.class.getSimpleName());

    public TitleBar titleBar;
    /**
     * updateMessageType reads its scroll position to choose the side message's collapsed or
     * expanded state.
     */
    public FullSizeScrollView scrollView;
    public PrimaryBatteryView batteryView;
    public HomeFeaturesView featuresView;
    public Button batteryButton;
    public TaskResultView recommendationView;
    public HomeArrowView arrowView;
    /**
     * FeaturesScrollListener and SideMessageCallback also read and drive this view, reaching it
     * through this fragment.
     */
    public SideMessageView sideMessageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Context context = getContext();

        // Without a context no view is looked up, so every view field stays null.
        if (context != null) {

            titleBar = view.findViewById(R.id.title_bar);
            // The divider starts hidden, and FeaturesScrollListener shows it once the content
            // scrolls past 20 dp.
            View dont = view.findViewById(R.id.v_title_bar_divider);
            dont.setVisibility(View.GONE);
            scrollView = view.findViewById(R.id.v_scroll);
            scrollView.setOnScrollChangeListener(new FeaturesScrollListener(this, dont));
            batteryView = view.findViewById(R.id.v_primary_battery);
            batteryView.setListener(new MultiTargetHandler(this, 7));
            batteryButton = view.findViewById(R.id.btn_home_battery);
            batteryButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 3));

            featuresView = view.findViewById(R.id.home_features);
            featuresView.setListener(new MultiCallback(this));
            recommendationView = view.findViewById(R.id.recommendation_view);
            arrowView = view.findViewById(R.id.arrow_view);
            arrowView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 3));
            sideMessageView = view.findViewById(R.id.side_message_view);
            sideMessageView.setCallback(new SideMessageCallback(this));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.debug("==> onStart");
        Context context = getContext();

        // Update Red Dot
        long now = System.currentTimeMillis();
        // A dot shows once the last visit is older than its threshold:
        // 86400000 ms is 24 hours, 259200000 ms is 72 hours and 172800000 ms is 48 hours. A
        // missing timestamp reads as 0, so the dot shows.
        SharedPreferences appManagerPrefs = context.getSharedPreferences("app_manager", Context.MODE_PRIVATE);
        // Example: a last visit 25 hours ago gives 90000000 ms, which is above 86400000, so the
        // app manager dot shows.
        featuresView.setRedDotVisible("app_manager", now - (appManagerPrefs == null ? 0L : appManagerPrefs.getLong("last_enter_app_manager_time", 0L)) > 86400000L);
        SharedPreferences junkCleanPrefs = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        featuresView.setRedDotVisible("junk_clean", now - (junkCleanPrefs == null ? 0L : junkCleanPrefs.getLong("last_clean_junk_time", 0L)) > 259200000L);
        SharedPreferences antivirusPrefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        featuresView.setRedDotVisible("antivirus", now - (antivirusPrefs != null ? antivirusPrefs.getLong("last_clean_threats_time", 0L) : 0L) > 172800000L);

        recommendationView.addTaskCards(100, null);

        if (batteryView != null) {
            if (batteryView.batteryView != null) {
                batteryView.batteryView.startAnimations();
            }
        }

        // The arrow animator is built once and kept: it moves the arrow from 1.5 dp down to 1.5 dp
        // up in one second, then back, without end. onStop only cancels it, so the next onStart
        // restarts the same object.
        if (arrowView.arrowAnimator == null) {
            arrowView.arrowAnimator = ObjectAnimator.ofFloat(arrowView.arrowImage, View.TRANSLATION_Y, MathUtils.dpToPx(1.5F), -MathUtils.dpToPx(1.5F));
            arrowView.arrowAnimator.setDuration(1000L);
            arrowView.arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            arrowView.arrowAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        arrowView.arrowAnimator.start();
        // Picks the side message again each time the fragment starts.
        updateMessageType();
    }

    @Override
    public void updateScreenOnTime(long millis) {
        PrimaryBatteryView primaryView = batteryView;
        TextView hoursText = primaryView.hourText;
        Locale locale = Locale.US;
        // Splits the time into hours and leftover minutes, zero-padded with US digits. Example:
        // 5430000 ms gives 1 h with 1830000 ms left, shown as 01 and 30. Hours are not capped, so
        // 100 or more show three digits.
        hoursText.setText(String.format(locale, "%02d", millis / 3600000L));
        primaryView.minuteText.setText(String.format(locale, "%02d", millis % 3600000L / 60000L));
    }

    @Override
    public void updateStandbyTime(long millis) {
        // Writes the same two text views as updateScreenOnTime, so whichever of the two runs last
        // is the one displayed.
        PrimaryBatteryView primaryView = batteryView;
        TextView hoursText = primaryView.hourText;
        Locale locale = Locale.US;
        hoursText.setText(String.format(locale, "%02d", millis / 3600000L));
        primaryView.minuteText.setText(String.format(locale, "%02d", millis % 3600000L / 60000L));
    }

    @Override
    public void updateBatteryPercentage(float percent) {
        PrimaryBatteryView primaryView = batteryView;
        // Percent (0 to 100) becomes a 0 to 1 fraction for the colour bands and the wave and
        // bubble views; for example, 60 gives 0.6, the medium colour.
        float level = percent / 100.0F;
        if (level <= 0.25F) {
            primaryView.batteryColor = ColorResources.ContextColors.getColor(primaryView.getContext(), R.color.battery_color_low_txt);
        } else if (level <= 0.75F) {
            primaryView.batteryColor = ColorResources.ContextColors.getColor(primaryView.getContext(), R.color.battery_color_medium_txt);
        } else {
            primaryView.batteryColor = ColorResources.ContextColors.getColor(primaryView.getContext(), R.color.battery_color_high_txt);
        }
        // The cast truncates, so 59.9 shows as 59%.
        primaryView.percentageText.setText(String.format(Locale.US, "%d%%", (int) percent));
        primaryView.percentageText.setTextColor(primaryView.batteryColor);
        // A hidden charging mark is left alone; updateBatteryIsCharging applies the current colour
        // when it shows the mark.
        if (primaryView.chargingMark.getVisibility() == View.VISIBLE) {
            primaryView.chargingMark.setColorFilter(primaryView.batteryColor);
        }
        BatteryAnimView animView = primaryView.batteryView;
        animView.level = level;
        animView.updateWaveState();
        BatteryBubblesView bubblesView = primaryView.bubblesView;
        BatteryBubblesView.LOG.debug("updateBatteryPercentage " + level);
        bubblesView.fillLevel = level;
        // At 20% or lower the bubbles stop, and updateBatteryIsCharging also won't post its task
        // at that level.
        if (level <= 0.2F) {
            bubblesView.stopAnimation();
        }
        // Surface offset from the top: level 0.6 on a 200 px tall view gives 80 px. Before layout
        // the height is 0, so the offset is 0.
        bubblesView.surfaceY = (1.0F - bubblesView.fillLevel) * bubblesView.getHeight();
        // The button uses the same 25 and 75 splits, compared on the raw percent.
        if (percent <= 25) {
            batteryButton.getBackground().setTint(ColorResources.ContextColors.getColor(getContext(), R.color.home_battery_button_bg_red));
        } else if (percent <= 75) {
            batteryButton.getBackground().setTint(ColorResources.ContextColors.getColor(getContext(), R.color.home_battery_button_bg_yellow));
        } else {
            batteryButton.getBackground().setTint(ColorResources.ContextColors.getColor(getContext(), R.color.home_battery_button_bg_green));
        }
    }

    @Override
    public void updateBatteryIsCharging(boolean isCharging) {
        PrimaryBatteryView primaryView = batteryView;
        BatteryBubblesView bubblesView = primaryView.bubblesView;
        BatteryBubblesView.LOG.debug("updateBatteryIsCharging " + isCharging);
        bubblesView.shouldAnimate = isCharging;
        // Before the bubbles view is laid out, only shouldAnimate is stored. After layout,
        // charging above 20% posts a task to the view, and any other case stops the bubbles.
        if (bubblesView.laidOut) {
            if (isCharging && bubblesView.fillLevel > 0.2F) {
                bubblesView.post(new TaskDispatcher(bubblesView, 13));
            } else {
                bubblesView.stopAnimation();
            }
        }
        if (isCharging) {
            // The pulse animator is created once per charging period, so repeated true calls don't
            // restart it. The mark begins fully transparent and takes the current battery colour.
            if (primaryView.animator == null) {
                primaryView.chargingMark.setAlpha(0.0F);
                primaryView.chargingMark.setColorFilter(primaryView.batteryColor);
                primaryView.chargingMark.setVisibility(View.VISIBLE);
                primaryView.animator = ValueAnimator.ofFloat(0.2F, 1.0F);
                primaryView.animator.setDuration(2000L);
                primaryView.animator.setRepeatMode(ValueAnimator.REVERSE);
                primaryView.animator.setRepeatCount(ValueAnimator.INFINITE);
                primaryView.animator.addUpdateListener(new UpdateListenerAdapter(primaryView, 1));
                primaryView.animator.start();
            }
            // Joins the charging label and the charging tip with a comma, lowercasing the tip in
            // the app's current locale.
            String tip = String.format("%s, %s", primaryView.getResources().getString(R.string.charging),
                    primaryView.getResources().getString(R.string.text_tip_charging).toLowerCase(LocaleHelper.getCurrentLocale()));
            primaryView.chargingText.setText(tip);
        } else {
            ValueAnimator animator = primaryView.animator;
            // Clearing the field lets the next charging call build a fresh animator.
            if (animator != null) {
                animator.cancel();
                primaryView.animator = null;
            }
            primaryView.chargingMark.setVisibility(View.GONE);
            primaryView.chargingText.setText(R.string.text_tip_not_charging);
        }
    }

    @Override
    public void updateTemperature(float temperature) {
        PrimaryBatteryView primaryView = batteryView;
        primaryView.temperatureText.setText(String.format(Locale.US, "%.1f", temperature));
        // The reading is shown as given; only the unit sign depends on the preference, with 1
        // selecting degrees Celsius and any other value degrees Fahrenheit.
        String unit = AppPrefs.getTemperatureUnit(primaryView.getContext()) == 1 ? "\u2103" : "\u2109";
        primaryView.temperatureUnitText.setText(unit);
    }

    @Override
    public void updateNetworkSpeed(LongPair networkSpeed) {
        // Nothing happens when the feature grid has no network traffic item.
        View itemView = (View) featuresView.featureViews.get("network_traffic");
        if (itemView != null) {
            HomeFeaturesView.FeatureHolder holder = (HomeFeaturesView.FeatureHolder) itemView.getTag();
            // Shows the larger of the two rates per second and flips the icon vertically when
            // first is larger; on a tie, second is shown with the icon upright.
            if (networkSpeed.first > networkSpeed.second) {
                holder.networkUsageText.setText(Formatter.formatSize(0, networkSpeed.first) + "/s");
                holder.networkUsageIcon.setScaleY(-1);
            } else {
                holder.networkUsageText.setText(Formatter.formatSize(0, networkSpeed.second) + "/s");
                holder.networkUsageIcon.setScaleY(1);
            }
        }
    }

    @Override
    public void onStop() {
        LOG.debug("==> onStop");
        if (recommendationView != null) {
            ArrayList<TaskCard> taskViews = recommendationView.taskViews;
            if (taskViews != null) {
                // Calls stop on every recommendation card while the fragment is stopped.
                for (TaskCard holder : taskViews) {
                    holder.stop();
                }
            }
        }
        if (batteryView != null) {
            if (batteryView.bubblesView != null) {
                batteryView.bubblesView.stopAnimation();
            }
            // Leaves the wave view with no animators and both running flags false.
            if (batteryView.batteryView != null) {
                if (batteryView.batteryView.fgAnimator != null) {
                    batteryView.batteryView.fgAnimator.cancel();
                    batteryView.batteryView.fgAnimator = null;
                }
                batteryView.batteryView.fgRunning = false;
                if (batteryView.batteryView.bgAnimator != null) {
                    batteryView.batteryView.bgAnimator.cancel();
                    batteryView.batteryView.bgAnimator = null;
                }
                batteryView.batteryView.bgRunning = false;
            }
        }
        // Cancelled but not cleared, so onStart reuses the same animator.
        Animator animator = arrowView.arrowAnimator;
        if (animator != null) {
            animator.cancel();
        }
        SideMessageAnimation animation = sideMessageView.messageAnimation;
        if (animation != null) {
            animation.cancel();
        }
        super.onStop();
    }

    public void updateMessageType() {
        // Asks the helper which message type comes next and applies the 100 dp collapse rule at
        // once, since FeaturesScrollListener only runs when a scroll happens.
        int nextMessageType = SideMessageHelper.getNextMessageType(getContext());
        LOG.debug(d0_2.c("messageType: ", nextMessageType));
        sideMessageView.setType(nextMessageType);
        if (scrollView.getScrollY() >= MathUtils.dpToPx(100.0F)) {
            sideMessageView.collapse();
        } else {
            sideMessageView.expand();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The widget action is always present; the premium upgrade action is added only for
        // non-pro users when the remote switch, which defaults to true, allows it.
        ArrayList<TitleBar.ButtonItem> extraActions = new ArrayList<>();
        extraActions.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_widget), new TitleBar.TextRes(getString(R.string.title_widget)), (TitleBar.ButtonClickListener) new TaggedCallbackAdapter(this, 8)));
        if (!LicenseStatusHandler.isPro(getContext()) && AntivirusConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
            extraActions.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_no_ads), new TitleBar.TextRes(getString(R.string.upgrade_to_premium)), new ViewClickHandler(this, 7)));
        }
        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar.c_2 menuButton = new TitleBar.c_2(new TitleBar.IconRes(R.drawable.ic_vector_menu), new ActionClickListener2(this, 1));
        TitleBar bar = configure.this$0;
        bar.g = menuButton;
        bar.buttonItems = extraActions;
        configure.d(2);
        configure.a();
    }
}
