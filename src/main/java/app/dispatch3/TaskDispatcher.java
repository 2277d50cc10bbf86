/*
 * Each instance pairs a target object with an integer case number fixed at construction, and run()
 * casts the target to the type that case expects and performs one small action on it. A caller
 * must pass a target of the matching type, or the cast throws ClassCastException. The cases range
 * from view animations and a bubble animation setup to analytics events, app-lock bookkeeping,
 * launching activities and collecting Wi-Fi networks. Several cases only forward the target to a
 * static method of another class. Any number other than 0 to 18 takes the default branch, which
 * treats the target as a Wi-Fi white-list presenter.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;


import analytics.Analytics;

import anim.MotionInterpolator;

import antivirus.VirusScanner;

import battery.clean.master.antivirus.ora.R;

import app.billing.ActionTarget;
import billing.EventCollector;

import bubbles.BubbleAnimatorListener;
import bubbles.BubbleUpdateListener;

import app.callbacks.ViewActionHandler;

import com.applovin.impl.tw_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.inmobi.media.m1_2;
import com.inmobi.media.o8_2;
import com.inmobi.media.s7_2;

import compat.ColorResources;

import controls.ControlPanel;
import controls.VisibilityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import ora.battery.ui.view.BatteryBubblesView;
import ora.lib.applock.ui.activity.BaseAppLockActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanGuideActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.StorageUsageWidgetProvider;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import profile.ProfileExecutor;

import session.SessionManager;


import tips.TipPopup;

import utils.MathUtils;

import v4.ActivityCallback;

import whitelist.WhiteListController;

import model.WifiEntry;

// Runs one of several small deferred tasks, selected by classId.
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 18 have their own case, and every other value takes
     * the default Wi-Fi branch.
     */
    public final int classId;
    /**
     * Object the selected branch acts on. Its runtime type must match that branch, because each
     * case casts it without checking.
     */
    public final Object target;

    public TaskDispatcher(Object target, int classId) {
        super();
        this.classId = classId;
        this.target = target;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        Object target = this.target;
        androidx.appcompat.view.menu.MenuItemImpl menuItemImpl = null;
        switch (i) {
            // Collapses the toolbar's expanded action view.
            case 0:
                ((Toolbar)target).collapseActionView();
                if(menuItemImpl != null) {
                    menuItemImpl.collapseActionView();
                }
                break;
            case 1:
                // Builds one event and sends it with code 0x404 and a handler tagged 1. The
                // collector's listeners are released only after the send.
                ActionTarget.Event event = ((EventCollector)target).createEvent();
                ((EventCollector)target).sendEvent(event, 0x404, new ViewActionHandler(event, 1));
                ((EventCollector)target).listeners.release();
                break;
            case 2:
                // Cases 2, 3, 5 to 8, 11 and 12 only hand the target to a static method of another
                // class and add no logic here.
                androidx.profileinstaller.c_2.b(((android.content.Context)target), new ProfileExecutor(), androidx.profileinstaller.c_2.a, false);
                break;
            case 3:
                com.applovin.impl.sdk.n_2.i(((com.applovin.impl.sdk.n_2)target));
                break;
            case 4:
                // The null check on q makes this branch act at most once per trace. The first run
                // stores a new Timer in q, sets the metric's start from d().b and its duration
                // from d() up to that Timer, then passes the builder to f(). Later runs find q set
                // and do nothing.
                if(((com.google.firebase.perf.metrics.AppStartTrace)target).q == null) {
                    ((com.google.firebase.perf.metrics.AppStartTrace)target).q = new Timer();
                    long startTime = ((com.google.firebase.perf.metrics.AppStartTrace)target).d().b;
                    TraceMetric.b_2 metricBuilder = ((com.google.firebase.perf.metrics.AppStartTrace)target).g;
                    metricBuilder.j(startTime);
                    metricBuilder.k(((com.google.firebase.perf.metrics.AppStartTrace)target).d().d(((com.google.firebase.perf.metrics.AppStartTrace)target).q));
                    ((com.google.firebase.perf.metrics.AppStartTrace)target).f(metricBuilder);
                }
                break;
            case 5:
                com.inmobi.media.c0_2.c(target);
                break;
            case 6:
                m1_2.g(((m1_2)target));
                break;
            case 7:
                o8_2.b(((WeakReference)target));
                break;
            case 8:
                s7_2.a(((s7_2)target));
                break;
            case 9:
                ControlPanel controlView = (ControlPanel)target;
                // Returns early if the panel is destroyed or already hidden. Clearing visible
                // before the animation starts means a second run finds it false and does nothing.
                if(controlView.destroyed) {
                    return;
                }
                View primaryView = controlView.primaryView;
                View secondaryView = controlView.secondaryView;
                VisibilityManager controlViewVisibilityManager = (VisibilityManager)controlView.visibilityManager;
                if(!controlViewVisibilityManager.visible) {
                    return;
                }
                controlViewVisibilityManager.visible = false;
                View rootView = controlViewVisibilityManager.rootView;
                // rtl becomes 1 only when the root view's layout direction is 1, the value of
                // View.LAYOUT_DIRECTION_RTL.
                int rtl = 1;
                if(rootView.getLayoutDirection() != 1) {
                    rtl = 0;
                }
                // Both views move by the wider view's width. For example, widths 120 and 80 give
                // 120, so in left-to-right layout a primary view whose right edge equals the root
                // width slides 120 px right, while in right-to-left layout a primary view at left
                // 0 slides 120 px left.
                int maxWidth = Math.max(primaryView.getWidth(), secondaryView.getWidth());
                // Slide the views out only when they sit against the edge in the layout direction
                float translation;
                if(rtl != 0) {
                    translation = primaryView.getLeft() == 0 ? ((float)(-maxWidth)) : 0.0f;
                } else {
                    translation = primaryView.getRight() == rootView.getWidth() ? ((float)maxWidth) : 0.0f;
                }
                // Both views fade to alpha 0 over 200 ms with the same shared interpolator, so
                // they leave together.
                ViewPropertyAnimator animator = primaryView.animate().alpha(0f).translationX(translation).setDuration(200L);
                MotionInterpolator interpolator = VisibilityManager.INTERPOLATOR;
                animator.setInterpolator(interpolator).start();
                secondaryView.animate().alpha(0f).translationX(translation).setDuration(200L).setInterpolator(interpolator).start();
                break;
            case 10:
                SessionManager.Session session = (SessionManager.Session)target;
                // Closes the session, giving the Misc reason.
                session.close(SessionManager.CloseReason.Misc);
                break;
            case 11:
                com.vungle.ads.internal.load.c_2.a(((com.vungle.ads.internal.load.c_2)target));
                break;
            case 12:
                com.vungle.ads.internal.presenter.e_2.g(((com.vungle.ads.internal.presenter.e_2)target));
                break;
            case 13:
                BatteryBubblesView batteryBubblesView = (BatteryBubblesView)target;
                // Only the first run proceeds. The animating flag is set true here, before the
                // size check, and stays set whichever way this branch returns.
                if(batteryBubblesView.animating) {
                    return;
                }
                batteryBubblesView.animating = true;
                int width = batteryBubblesView.getWidth();
                int height = batteryBubblesView.getHeight();
                if(width <= 0 || height <= 0) {
                    return;
                }
                Iterator iterator = batteryBubblesView.bubbles.iterator();
                while(iterator.hasNext()) {
                    BatteryBubblesView.Bubble bubble = (BatteryBubblesView.Bubble)iterator.next();
                    // A bubble that is not yet active takes the current view size and a fresh
                    // bounds rect once. Bubbles that are already active keep the size they were
                    // given earlier.
                    if(!bubble.active) {
                        bubble.maxWidth = width;
                        bubble.maxHeight = height;
                        bubble.active = true;
                        bubble.bounds = new RectF();
                    }
                    if(bubble.maxWidth > 0 && bubble.maxHeight > 0) {
                        BatteryBubblesView outer = batteryBubblesView;
                        outer.getContext();
                        bubble.x = outer.random.nextInt(bubble.maxWidth);
                        // y lies from maxHeight up to just under twice maxHeight, so every bubble
                        // starts below the visible area. For a height of 400 px, y falls in 400 to
                        // 799.
                        bubble.y = bubble.maxHeight + (((int)(outer.random.nextFloat() * ((float)bubble.maxHeight))));
                        int minSize = MathUtils.dpToPx(3.0f);
                        // Size is a random pixel count from dpToPx(3) up to, but not including,
                        // dpToPx(3) plus dpToPx(7). Speed, two lines below, is drawn the same way
                        // from dpToPx(1) and dpToPx(2).
                        bubble.size = outer.random.nextInt(MathUtils.dpToPx(7.0f)) + minSize;
                        int minSpeed = MathUtils.dpToPx(1.0f);
                        bubble.speed = outer.random.nextInt(MathUtils.dpToPx(2.0f)) + minSpeed;
                    }
                }
                ValueAnimator valueAnimator = batteryBubblesView.animator;
                // Any previous animator is cancelled and dropped before the new one replaces it,
                // so this branch never leaves two animators driving the bubbles.
                if(valueAnimator != null) {
                    valueAnimator.cancel();
                    batteryBubblesView.animator = null;
                }
                // A 0 to 1 float animation lasting 1000 ms that restarts forever. The two
                // listeners attached below receive every frame and every lifecycle event.
                batteryBubblesView.animator = ValueAnimator.ofFloat(new float[]{0f, 1f});
                batteryBubblesView.animator.setDuration(1000L);
                batteryBubblesView.animator.setRepeatMode(ValueAnimator.RESTART);
                batteryBubblesView.animator.setRepeatCount(ValueAnimator.INFINITE);
                batteryBubblesView.animator.addUpdateListener(new BubbleUpdateListener(batteryBubblesView));
                batteryBubblesView.animator.addListener(new BubbleAnimatorListener(batteryBubblesView));
                batteryBubblesView.animator.start();
                BatteryBubblesView.LOG.debug("mAnimator.start()");
                break;
            case 14:
                // Shows a long toast, using the context reached through the callback's outer
                // scanner.
                Toast.makeText(((VirusScanner.QuietScanCallback)target).outer.context, "Server Corrupted!!", Toast.LENGTH_LONG).show();
                break;
            case 15:
                BaseAppLockActivity baseAppLockActivity = (BaseAppLockActivity)target;
                Logger2 logger2 = BaseAppLockActivity.log;
                // Nothing changes for an activity that is already finishing.
                if(baseAppLockActivity.isFinishing()) {
                    return;
                }
                // Time since the last recorded start. Because abs is applied, a gap of 1500 ms or
                // less in either direction is ignored. For example, 1200 returns early, while 2000
                // sets needToLock and clears the static lockCheckSuppressed flag.
                long elapsedRealtime = SystemClock.elapsedRealtime() - BaseAppLockActivity.lastStartElapsedTime;
                if(Math.abs(elapsedRealtime) <= 1500L) {
                    return;
                }
                BaseAppLockActivity.log.debug("Go to home or covered by Other app, set to lock. Interval: " + elapsedRealtime);
                baseAppLockActivity.needToLock = true;
                BaseAppLockActivity.lockCheckSuppressed = false;
                break;
            case 16:
                NotificationCleanMainActivity telsaRaMainActivity = (NotificationCleanMainActivity)target;
                NotificationCleanMainActivity.LOG.debug("Open Guide Window");
                // Opens the notification-clean guide activity from the main activity.
                telsaRaMainActivity.startActivity(new Intent(telsaRaMainActivity, NotificationCleanGuideActivity.class));
                break;
            case 17:
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity)target;
                // Inflates the tip layout with no parent and fills its message view with the
                // formatted bookmark tip string.
                View tipView = LayoutInflater.from(webBrowserActivity).inflate(R.layout.view_add_file_tip, null);
                CharSequence message = TipPopup.formatMessage(webBrowserActivity.getString(R.string.tip_long_press_bookmark));
                ((TextView)tipView.findViewById(R.id.tv_message)).setText(message);
                TipPopup tipPopup = new TipPopup(webBrowserActivity);
                // The popup points at the title bar's bookmark button, and its dismiss listener is
                // an ActivityCallback of kind 11. It is stored in bookmarkTip before it is shown.
                tipPopup.anchorView = webBrowserActivity.titleBar.findViewById(R.id.ib_bookmark);
                tipPopup.text = webBrowserActivity.getString(R.string.tip_long_press_bookmark);
                tipPopup.backgroundColor = ColorResources.ColorApi.getColor(webBrowserActivity, R.color.bg_bookmark_tip);
                tipPopup.contentView = tipView;
                tipPopup.dismissListener = new ActivityCallback(webBrowserActivity, 11);
                webBrowserActivity.bookmarkTip = tipPopup;
                // The popup and the activity are handed to a task that runs through runOnUiThread.
                webBrowserActivity.runOnUiThread(new tw_2(tipPopup, webBrowserActivity));
                break;
            case 18:
                WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity)target;
                widgetFunctionActivity.addWidget(StorageUsageWidgetProvider.class, "storage_usage_widget");
                // Adds the storage widget first, then logs a CLK_AddWidget analytics event with
                // widget_type StorageUsage.
                androidx.activity.o_2.i("widget_type", "StorageUsage", Analytics.getInstance(), "CLK_AddWidget");
                break;
            default:
                WifiSecurityWhiteListPresenter wifiSecurityWhiteListPresenter = (WifiSecurityWhiteListPresenter)target;
                WhiteListController controller = wifiSecurityWhiteListPresenter.controller;
                // Collect nearby or saved networks that are not white-listed yet
                HashMap<String, WifiEntry> hashMap = new HashMap<>();
                // SSIDs from the stored white list form a set, used to leave out networks that are
                // already white-listed.
                ArrayList whiteList = controller.whiteListDao.loadAll();
                HashSet<String> whiteListedSsids = new HashSet<>();
                for(WifiEntry entry : (ArrayList<WifiEntry>)whiteList) {
                    whiteListedSsids.add(entry.ssid);
                }
                Context context = controller.context;
                WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
                // From API 29 this branch reads scan results. Earlier versions read configured
                // networks instead, and only when both permission checks return 0; otherwise the
                // list stays empty.
                if(Build.VERSION.SDK_INT >= 29) {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if(scanResults != null) {
                        for(ScanResult result : scanResults) {
                            // Quote characters are removed, so a scanned name of "Home" in quotes
                            // becomes Home. Empty names are skipped, and the map keeps one entry
                            // per SSID even when several access points share it.
                            String ssid = result.SSID.replace("\"", "");
                            if(!TextUtils.isEmpty(ssid) && !whiteListedSsids.contains(ssid)) {
                                hashMap.put(ssid, new WifiEntry(false, ssid, 0L, false, null));
                            }
                        }
                    }
                } else if(ColorResources.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                        && ColorResources.checkPermission(context, "android.permission.ACCESS_WIFI_STATE") == 0) {
                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    if(configuredNetworks != null) {
                        for(WifiConfiguration configuration : configuredNetworks) {
                            // Unlike the scan path, this path does not skip empty SSIDs before
                            // adding them.
                            String ssid = configuration.SSID.replace("\"", "");
                            if(!whiteListedSsids.contains(ssid)) {
                                hashMap.put(ssid, new WifiEntry(false, ssid, 0L, false, null));
                            }
                        }
                    }
                }
                // The deduplicated list is built on the current thread, then posted to the
                // presenter's main handler for delivery.
                ArrayList networks = new ArrayList<>(hashMap.values());
                wifiSecurityWhiteListPresenter.mainHandler.post(new com.applovin.impl.mediation.k_2(18, wifiSecurityWhiteListPresenter, networks));
        }
    }
}
