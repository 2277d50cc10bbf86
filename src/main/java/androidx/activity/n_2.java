/*
 * Defers an action to a later run: the constructor stores a target object and a code, and run()
 * switches on the code, casts the target to the type that branch expects and acts on it. Codes 0
 * to 16 each have their own branch, and any other code falls to the default, which treats the
 * target as a WidgetFunctionActivity. A code paired with a target of another type fails with a
 * ClassCastException. Most branches forward to a single call on the target. Case 9 lays out a fast
 * scroller, and case 13 reposts itself to remove list rows one at a time.
 */
package androidx.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.e9_2;
import com.inmobi.media.j9_2;
import com.inmobi.media.o8_2;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.unity3d.services.banners.BannerView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import analytics.Analytics;
import billing.BillingManager;
import billing.PurchaseQueryCallback;
import dialogs.DialogClickListener;
import dropdown.DropdownController;
import fastscroll.FastScroller;
import me.zhanghai.android.fastscroll.PopupTextProvider;
import fastscroll.RecyclerViewHelper;
import logging.Logger;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.DismissClearListener;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import app.permission.vendor.HuaweiPermissionHelper;
import speedcontract.SpeedTestView;
import networkspeed.SpeedTestTimer;
import utils.MathUtils;

/**
 * Runnable that runs one of several tasks: {@code b} selects the task, {@code c} is the object it runs on.
 */
public final class n_2 implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0 to 16 selects the default branch.
     */
    public final int b;
    /**
     * The object that the selected branch casts and acts on; for code 7 it is a WeakReference
     * rather than the object itself.
     */
    public final Object c;

    /**
     * The target comes first and the code second, the reverse of the field order; case 13
     * reschedules itself this way with n_2(activity, 13).
     */
    public n_2(Object target, int code) {
        this.b = code;
        this.c = target;
    }

    @Override
    public final void run() {
        int code = this.b;
        final Object target = this.c;
        switch (code) {
            case 0:
                p_2.a((p_2) target);
                return;
            case 1:
                com.applovin.impl.sdk.k_2.p((com.applovin.impl.sdk.k_2) target);
                return;
            case 2:
                DropdownController dropdownController = (DropdownController) target;
                boolean isPopupShowing = dropdownController.autoCompleteView.isPopupShowing();
                // The callback runs before popupShowing is assigned, so during the callback the
                // field still holds the previous state.
                dropdownController.onPopupShowingChanged(isPopupShowing);
                dropdownController.popupShowing = isPopupShowing;
                return;
            case 3:
                AppStartTrace appStartTrace = (AppStartTrace) target;
                // Runs only once per AppStartTrace: the first run sets r, so later runs skip
                // straight to the return without recording another metric.
                if (appStartTrace.r == null) {
                    appStartTrace.r = new Timer();
                    // Builds a metric named _experiment_preDrawFoQ whose two values come from d(),
                    // the second computed against the new Timer r, then adds it to the shared
                    // builder g and passes g to f.
                    TraceMetric.Builder newBuilder = TraceMetric.newBuilder();
                    newBuilder.l("_experiment_preDrawFoQ");
                    newBuilder.j(appStartTrace.d().b);
                    newBuilder.k(appStartTrace.d().d(appStartTrace.r));
                    TraceMetric metric = newBuilder.build();
                    TraceMetric.Builder traceBuilder = appStartTrace.g;
                    traceBuilder.e(metric);
                    appStartTrace.f(traceBuilder);
                    return;
                }
                return;
            case 4:
                InMobiAudio.a((InMobiAudio) target);
                return;
            case 5:
                e9_2.D((e9_2) target);
                return;
            case 6:
                j9_2.a((j9_2) target);
                return;
            case 7:
                o8_2.a((WeakReference) target);
                return;
            case 8:
                final Activity activity = (Activity) target;
                Logger permissionLogger = HuaweiPermissionHelper.logger;
                CommonAnimGuideEnableDialogActivity.showGuide(activity, false, activity.getString(R.string.dialog_msg_single_option_enable), activity.getString(R.string.text_show_top_of_other_apps));
                return;
            case 9:
                // Lays out the scroll track, the thumb and the popup text next to the thumb.
                final FastScroller fastScroller = (FastScroller) target;
                // updateState refreshes visible before it is read; track and thumb switch between
                // VISIBLE (0) and INVISIBLE (4), and the popup is hidden as well when the scroller
                // is not visible.
                fastScroller.updateState();
                boolean visible = fastScroller.visible;
                View trackView = fastScroller.trackView;
                trackView.setVisibility(visible ? 0 : 4);
                View thumbView = fastScroller.thumbView;
                thumbView.setVisibility(visible ? 0 : 4);
                AppCompatTextView popupView = fastScroller.popupView;
                if (!visible) {
                    popupView.setVisibility(View.INVISIBLE);
                    return;
                }
                View parentView = fastScroller.parentView;
                // All three views copy the parent's layout direction; the value 1 means
                // right-to-left, which moves the track and thumb to the left padding edge.
                int layoutDirection = parentView.getLayoutDirection();
                trackView.setLayoutDirection(layoutDirection);
                thumbView.setLayoutDirection(layoutDirection);
                popupView.setLayoutDirection(layoutDirection);
                boolean isRtl = layoutDirection == 1;
                int width = parentView.getWidth();
                int height = parentView.getHeight();
                Rect padding = fastScroller.getPadding();
                int trackWidth = fastScroller.trackWidth;
                // In left-to-right layout the track sits against the right padding edge, e.g.
                // width 1080, right padding 0 and trackWidth 24 give trackLeft 1056; Math.max
                // keeps the bottom from rising above the top when the padding exceeds the height.
                int trackLeft = isRtl ? padding.left : (width - padding.right) - trackWidth;
                int trackTop = padding.top;
                fastScroller.layoutView(trackView, trackLeft, trackTop, trackLeft + trackWidth, Math.max(height - padding.bottom, trackTop));
                int thumbWidth = fastScroller.thumbWidth;
                int thumbLeft = isRtl ? padding.left : (width - padding.right) - thumbWidth;
                // The thumb sits thumbOffset below the top padding and uses the same horizontal
                // edge rule as the track.
                int thumbTop = padding.top + fastScroller.thumbOffset;
                int thumbHeight = fastScroller.thumbHeight;
                fastScroller.layoutView(thumbView, thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
                final RecyclerViewHelper helper = (RecyclerViewHelper) fastScroller.viewHelper;
                final RecyclerView recyclerView = helper.recyclerView;
                PopupTextProvider textProvider = helper.popupTextProvider;
                CharSequence charSequence = null;
                // The helper's own provider takes precedence; otherwise the adapter is used if it
                // implements PopupTextProvider, and with neither the text stays null and the popup
                // is hidden.
                if (textProvider == null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    textProvider = adapter instanceof PopupTextProvider ? (PopupTextProvider) adapter : null;
                }
                // Text comes from the first attached child's adapter position; an empty list, a
                // missing layout manager or a position of -1 (RecyclerView.NO_POSITION) leaves the
                // text null.
                if (textProvider != null && recyclerView.getChildCount() != 0) {
                    View childAt = recyclerView.getChildAt(0);
                    RecyclerView.LayoutManager layoutManager = helper.getLayoutManager();
                    if (layoutManager != null && layoutManager.getPosition(childAt) != -1) {
                        charSequence = textProvider.getPopupText(recyclerView, layoutManager.getPosition(childAt));
                    }
                }
                boolean hasText = !TextUtils.isEmpty(charSequence);
                popupView.setVisibility(hasText ? 0 : 4);
                if (hasText) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
                    // Remeasures only when the text changes, using exact parent size specs
                    // (1073741824 is MeasureSpec.EXACTLY) reduced by padding, margins and,
                    // horizontally, the thumb width.
                    if (!Objects.equals(popupView.getText(), charSequence)) {
                        popupView.setText(charSequence);
                        popupView.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, 1073741824), padding.left + padding.right + thumbWidth + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, 1073741824), padding.top + padding.bottom + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height));
                    }
                    int measuredWidth = popupView.getMeasuredWidth();
                    int measuredHeight = popupView.getMeasuredHeight();
                    // The popup sits on the inner side of the thumb: after the left padding and
                    // thumb in right-to-left, otherwise ending before the thumb and the right
                    // margin.
                    int popupLeft = isRtl ? padding.left + thumbWidth + layoutParams.leftMargin : (((width - padding.right) - thumbWidth) - layoutParams.rightMargin) - measuredWidth;
                    int horizontalGravity = layoutParams.gravity & 7;
                    // The horizontal gravity bits (mask 7) choose which point of the popup lines
                    // up with the thumb anchor: CENTER_HORIZONTAL (1) gives half its height, RIGHT
                    // (5) its full height, and anything else 0; e.g. a centered 40 px popup gives
                    // 20.
                    int gravityOffset = horizontalGravity != 1 ? horizontalGravity != 5 ? 0 : measuredHeight : measuredHeight / 2;
                    int verticalGravity = layoutParams.gravity & 112;
                    int verticalOffset;
                    // The vertical gravity bits (mask 112) choose the anchor on the thumb:
                    // CENTER_VERTICAL (16) is the middle of its padded area, BOTTOM (80) is its
                    // bottom padding edge, and anything else is its top padding edge.
                    if (verticalGravity == 16) {
                        int paddingTop = thumbView.getPaddingTop();
                        verticalOffset = paddingTop + ((thumbHeight - paddingTop) - thumbView.getPaddingBottom()) / 2;
                    } else {
                        verticalOffset = verticalGravity != 80 ? thumbView.getPaddingTop() : thumbHeight - thumbView.getPaddingBottom();
                    }
                    // E.g. thumbTop 100, anchor 10 and offset 20 give 90, which clamp then keeps
                    // between the top padding plus margin and the bottom limit minus the popup
                    // height.
                    int popupTop = MathUtils.clamp((thumbTop + verticalOffset) - gravityOffset, padding.top + layoutParams.topMargin, ((height - padding.bottom) - layoutParams.bottomMargin) - measuredHeight);
                    fastScroller.layoutView(popupView, popupLeft, popupTop, measuredWidth + popupLeft, measuredHeight + popupTop);
                    return;
                }
                return;
            case 10:
                BillingManager purchaseController = (BillingManager) target;
                Logger purchaseLogger = BillingManager.logger;
                BillingManager.logger.debug("==> checkProInAppAndSubsPurchase");
                // The callback is bound to this manager so it receives the results of
                // queryPurchases.
                PurchaseQueryCallback purchaseQueryCallback = new PurchaseQueryCallback(purchaseController);
                purchaseController.queryPurchases(purchaseQueryCallback);
                return;
            case 11:
                BannerView.a((BannerView) target);
                return;
            case 12:
                NetworkSpeedTestPresenter networkSpeedTestPresenter = (NetworkSpeedTestPresenter) target;
                SpeedTestView presenter = (SpeedTestView) networkSpeedTestPresenter.view;
                // Without an attached view the test does not start; otherwise testing is flagged,
                // the view is updated through a posted q_2 with code 16, and a new SpeedTestTimer
                // is stored and started.
                if (presenter != null) {
                    networkSpeedTestPresenter.testing = true;
                    networkSpeedTestPresenter.handler.post(new q_2(presenter, 16));
                    networkSpeedTestPresenter.timeoutTimer = new SpeedTestTimer(networkSpeedTestPresenter);
                    networkSpeedTestPresenter.timeoutTimer.start();
                    return;
                }
                return;
            case 13:
                NotificationCleanMainActivity telsaRaMainActivity = (NotificationCleanMainActivity) target;
                Logger notificationLogger = NotificationCleanMainActivity.logger;
                // Removes one row per run and reposts itself every 500 ms; a finishing activity
                // stops the chain without showing any result.
                if (!telsaRaMainActivity.isFinishing()) {
                    int pendingCount = telsaRaMainActivity.pendingRemoveCount;
                    if (pendingCount > 0) {
                        telsaRaMainActivity.pendingRemoveCount = pendingCount - 1;
                        // adapter.removedCount gets the value from before the increment, e.g. 0 on
                        // the first pass while removedCount becomes 1; starting from 0, the sixth
                        // removal makes removedCount 6 and shows the result even if rows are still
                        // pending.
                        telsaRaMainActivity.adapter.removedCount = telsaRaMainActivity.removedCount;
                        telsaRaMainActivity.removedCount++;
                        telsaRaMainActivity.adapter.notifyItemRemoved(0);
                        if (telsaRaMainActivity.removedCount <= 5) {
                            telsaRaMainActivity.handler.postDelayed(new n_2(telsaRaMainActivity, 13), 500L);
                            return;
                        } else {
                            telsaRaMainActivity.showCleanResult();
                            return;
                        }
                    }
                    // With nothing pending, the result is shown at once.
                    telsaRaMainActivity.showCleanResult();
                    return;
                }
                return;
            case 14:
                ScreenshotRecycleBinActivity screenshotRecycleBinActivity = (ScreenshotRecycleBinActivity) target;
                String str = ScreenshotRecycleBinActivity.REQUEST_CODE_DELETE_ALL;
                // Closes the restore progress dialog first, then refreshes the groups from the
                // presenter.
                screenshotRecycleBinActivity.dismissDialogFragment("restore_screenshots_progress_dialog");
                screenshotRecycleBinActivity.showGroups(screenshotRecycleBinActivity.presenterDelegate.getPresenter().getGroups());
                return;
            case 15:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) target;
                int value = VideoCompressingActivity.defaultValue;
                // Builds a confirmation for cancelling compression: No has no listener, Yes runs
                // DialogClickListener with code 1, and the dialog is stored in progressDialog with
                // a dismiss listener before it is shown.
                ThinkDialogFragment.Builder dialogBuilder = new ThinkDialogFragment.Builder(videoCompressingActivity);
                dialogBuilder.setMessage(R.string.dialog_msg_cancel_compression);
                dialogBuilder.setNegativeButton(com.ironsource.sdk.mediation.R.string.no, null);
                dialogBuilder.setPositiveButton(com.ironsource.sdk.mediation.R.string.yes, new DialogClickListener(videoCompressingActivity, 1));
                videoCompressingActivity.progressDialog = dialogBuilder.create();
                videoCompressingActivity.progressDialog.setOnDismissListener(new DismissClearListener(videoCompressingActivity));
                videoCompressingActivity.progressDialog.show();
                return;
            case 16:
                WhatsAppCleanerMainActivity whatsAppCleanerMainActivity = (WhatsAppCleanerMainActivity) target;
                Logger whatsAppLogger = WhatsAppCleanerMainActivity.logger;
                // Moves the cleaner screen to state 2.
                whatsAppCleanerMainActivity.updateState(2);
                return;
            default:
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                int requestCode = WidgetFunctionActivity.requestCode;
                // Adds the estimated battery widget, then logs CLK_AddWidget with widget_type
                // BatteryEstimation through o_2.i.
                widgetFunctionActivity.addWidget(EstimatedBatteryWidgetProvider.class, "estimated_battery_widget");
                o_2.i("widget_type", "BatteryEstimation", Analytics.getInstance(), "CLK_AddWidget");
                return;
        }
    }
}
