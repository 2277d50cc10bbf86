/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer type, and onClick switches on the type, casts the target to the
 * class that branch expects, and runs that screen's action. Many branches just finish an activity.
 * Others show a popup menu, show or dismiss dialogs, start a purchase or a settings page, or build
 * a home-screen shortcut from game icons. Type and target must be paired correctly when the
 * listener is created, because a mismatch only shows up as a ClassCastException on click.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.graphics.drawable.IconCompat;

import battery.clean.master.antivirus.ora.R;

import java.util.List;
import java.util.Random;

import app.dispatch3.TaskDispatcher;

import com.velvotra.core.AdsManager;

import compat.ColorResources;
import commonutil.AppContext;
import gameassistant.GameAssistantController;
import lantevik.GameListAdapter;
import utils.CollectionUtils;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.view.LockingTitleBar;
import ora.lib.common.utils.ShortcutUtil;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.view.SideMessageView;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/**
 * Both fields are final, so an instance performs the same action on every click.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * The object the action works on; its runtime class must match the cast in the branch chosen
     * by type.
     */
    public final Object target;
    /**
     * Values 0 to 15 have their own cases; any other value, including a negative one, takes the
     * default branch and finishes a WifiSecurityWhiteListActivity.
     */
    public final int type;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        // Stays null unless case 4 finishes composing a shortcut icon; the later null check on it
        // decides whether any shortcut is requested.
        Bitmap bitmap = null;
        switch (type) {
            default:
                WifiSecurityWhiteListActivity wifiSecurityWhiteListActivity = (WifiSecurityWhiteListActivity) target;
                wifiSecurityWhiteListActivity.finish();
                return;
            case 0:
                AppLockResetPasswordActivity appLockResetPasswordActivity = (AppLockResetPasswordActivity) target;
                appLockResetPasswordActivity.finish();
                return;
            case 1:
                ChooseLockPinActivity chooseLockPinActivity = (ChooseLockPinActivity) target;
                chooseLockPinActivity.handleClick();
                return;
            case 2:
                LockingTitleBar lockingTitleBar = (LockingTitleBar) target;
                PopupWindow popupWindow = lockingTitleBar.popupWindow;
                // A click while the menu is already showing does nothing, so repeated taps never
                // stack popups.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                // The popup is built only on first use and cached in the title bar, so later
                // clicks reuse the same window and content view.
                if (lockingTitleBar.popupWindow == null) {
                    ViewGroup viewGroup = lockingTitleBar.popupContentView;
                    LockingTitleBar.MenuPopupWindow menuPopupWindow = new LockingTitleBar.MenuPopupWindow(viewGroup);
                    // With a background drawable set, these flags let the popup take focus and let
                    // a tap outside it close it.
                    menuPopupWindow.setFocusable(true);
                    menuPopupWindow.setTouchable(true);
                    menuPopupWindow.setOutsideTouchable(true);
                    // -2 is WRAP_CONTENT in both directions, so the popup takes the size of its
                    // content.
                    menuPopupWindow.setWidth(-2);
                    menuPopupWindow.setHeight(-2);
                    Context context = lockingTitleBar.getContext();
                    // A transparent background leaves only the content view visible.
                    menuPopupWindow.setBackgroundDrawable(ColorResources.DrawableHelper.getDrawable(context, R.drawable.ic_transparent));
                    menuPopupWindow.setContentView(viewGroup);
                    lockingTitleBar.popupWindow = menuPopupWindow;
                }
                // The popup is placed below the anchor view.
                lockingTitleBar.popupWindow.showAsDropDown(lockingTitleBar.anchorView);
                return;
            case 3:
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
                // No dialog is shown once the activity is finishing.
                if (!duplicateFilesMainActivity.isFinishing()) {
                    new DuplicateFilesMainActivity.ConfirmDeleteDialogFragment().showSafely(duplicateFilesMainActivity, "ConfirmDeleteDuplicateFilesDialogFragment");
                }
                return;
            case 4:
                // This is the confirm action of the shortcut suggestion. It clears the suggestion
                // flag, composes an icon from up to four game icons, asks the launcher for a
                // shortcut, then dismisses the dialog.
                GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment suggestCreateGameShortcutDialogFragment = (GameAssistantMainActivity.SuggestCreateGameShortcutDialogFragment) target;
                // This assumes the dialog is hosted by GameAssistantMainActivity; the cast throws
                // otherwise.
                GameAssistantMainActivity gameAssistantMainActivity = (GameAssistantMainActivity) suggestCreateGameShortcutDialogFragment.getActivity();
                SharedPreferences gamePreferences = gameAssistantMainActivity.getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
                // The flag is written before any shortcut work. The suggestion is therefore turned
                // off even when no shortcut ends up being created.
                SharedPreferences.Editor edit2 = gamePreferences == null ? null : gamePreferences.edit();
                if (edit2 != null) {
                    edit2.putBoolean("should_create_game_shortcut", false);
                    edit2.apply();
                }
                GameAssistantMainActivity.LOG.debug("==> onConfirmCreateGameShortcut");
                GameAssistantController controller = GameAssistantController.getInstance(gameAssistantMainActivity);
                GameListAdapter gameAppAdapter = gameAssistantMainActivity.gameAppAdapter;
                List<GameApp> list = gameAppAdapter.games;
                // Keeps at most the first four games: with 7 games, indices 0 to 3 are used, and 3
                // games stay as they are. A null list stays null and leads to no shortcut.
                List<GameApp> list2 = list == null ? null : list.size() >= 4 ? list.subList(0, 4) : list;
                Context context2 = controller.context;
                Resources resources = context2.getResources();
                // The decoded background is copied as a mutable ARGB_8888 bitmap, since a Canvas
                // can draw only into a mutable bitmap.
                Bitmap bitmap2 = BitmapFactory.decodeResource(resources, R.drawable.bg_game_assistant_shortcut).copy(Bitmap.Config.ARGB_8888, true);
                Context context3 = gameAssistantMainActivity;
                if (bitmap2 != null) {
                    int width = bitmap2.getWidth();
                    int height = bitmap2.getHeight();
                    // Flag 1 turns on anti-aliasing; filtering and dithering smooth the
                    // scaled-down icons.
                    Paint paint = new Paint(1);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    Canvas canvas = new Canvas(bitmap2);
                    // With an empty or null game list the composed bitmap is never assigned. No
                    // shortcut is then made, but the dialog is still dismissed at the end.
                    if (!CollectionUtils.isEmpty(list2)) {
                        // Up to four game icons in a 2x2 grid, with the app logo in the bottom-right corner
                        if (list2.size() >= 1) {
                            Bitmap icon1 = AppContext.toBitmap(controller.getAppIcon(list2.get(0).packageName));
                            if (icon1 != null) {
                                // Each icon is scaled into a cell 3/8 of the background with 1/16
                                // margins. For example, on a 192-pixel background the first cell
                                // runs from 12 to 84 on both axes.
                                canvas.drawBitmap(icon1, new Rect(0, 0, icon1.getWidth(), icon1.getHeight()), new Rect((int) (width * 0.0625d), (int) (height * 0.0625d), (int) (width * 0.4375d), (int) (height * 0.4375d)), paint);
                            }
                        }
                        if (list2.size() >= 2) {
                            Bitmap icon2 = AppContext.toBitmap(controller.getAppIcon(list2.get(1).packageName));
                            if (icon2 != null) {
                                // The second game goes to the top-right cell, which starts at 9/16
                                // of the width.
                                canvas.drawBitmap(icon2, new Rect(0, 0, icon2.getWidth(), icon2.getHeight()), new Rect((int) (width * 0.5625d), (int) (height * 0.0625d), (int) (width * 0.9375d), (int) (width * 0.4375d)), paint);
                            }
                        }
                        if (list2.size() >= 3) {
                            Bitmap icon3 = AppContext.toBitmap(controller.getAppIcon(list2.get(2).packageName));
                            if (icon3 != null) {
                                // The third game goes to the bottom-left cell.
                                canvas.drawBitmap(icon3, new Rect(0, 0, icon3.getWidth(), icon3.getHeight()), new Rect((int) (width * 0.0625d), (int) (height * 0.5625d), (int) (width * 0.4375d), (int) (height * 0.9375d)), paint);
                            }
                        }
                        if (list2.size() >= 4) {
                            Bitmap icon4 = AppContext.toBitmap(controller.getAppIcon(list2.get(3).packageName));
                            if (icon4 != null) {
                                // The fourth game goes to the bottom-right cell.
                                canvas.drawBitmap(icon4, new Rect(0, 0, icon4.getWidth(), icon4.getHeight()), new Rect((int) (width * 0.5625d), (int) (width * 0.5625d), (int) (width * 0.9375d), (int) (width * 0.9375d)), paint);
                            }
                        }
                        Bitmap decodeResource = BitmapFactory.decodeResource(resources, R.drawable.fg_shortcut_logo_game_assistant);
                        // The logo fills the last quarter in each direction, for example 144 to
                        // 192 on a 192-pixel background. It is drawn after the icons so it sits on
                        // top of them.
                        canvas.drawBitmap(decodeResource, new Rect(0, 0, decodeResource.getWidth(), decodeResource.getHeight()), new Rect((int) (width * 0.75d), (int) (height * 0.75d), width, height), paint);
                        bitmap = bitmap2;
                    }
                }
                if (bitmap != null) {
                    String string = context3.getString(R.string.title_shortcut_games);
                    // API 26 and later use the pinned-shortcut API; older versions broadcast the
                    // launcher's install-shortcut intent instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Context context4 = context3;
                        // If the launcher cannot pin shortcuts, this path does nothing and does
                        // not fall back to the broadcast.
                        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context4)) {
                            // The shortcut opens LandingActivity with extras naming the game
                            // assistant as the destination feature and the shortcut as the source.
                            Intent intent = new Intent(context4, LandingActivity.class);
                            intent.setAction("jump_feature");
                            intent.putExtra("from_ui", "Shortcut");
                            intent.putExtra("to_feature", "game_assistant");
                            // Every request uses this same fixed shortcut id.
                            ShortcutInfoCompat.Builder shortcutSpec = new ShortcutInfoCompat.Builder(context4, "shortcut://game_assistant");
                            IconCompat iconCompat = IconCompat.createWithBitmap(bitmap);
                            shortcutSpec.setIcon(iconCompat);
                            shortcutSpec.setShortLabel(string);
                            shortcutSpec.setIntents(new Intent[]{intent});
                            // The label comes from a string resource; an empty label throws here
                            // instead of requesting the pin.
                            if (!TextUtils.isEmpty(string)) {
                                Intent[] intentArr = new Intent[]{intent};
                                if (!(intentArr == null || intentArr.length == 0)) {
                                    // Uses a random request code and a broadcast PendingIntent to
                                    // ShortcutUtil.ShortcutReceiver, which the system sends once
                                    // the user accepts the pin.
                                    ShortcutManagerCompat.requestPinShortcut(context4, shortcutSpec.build(), PendingIntent.getBroadcast(context4, new Random().nextInt(), new Intent(context4, ShortcutUtil.ShortcutReceiver.class), 201326592).getIntentSender());
                                } else {
                                    throw new IllegalArgumentException("Shortcut must have an intent");
                                }
                            } else {
                                throw new IllegalArgumentException("Shortcut must have a non-empty label");
                            }
                        }
                    } else {
                        Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                        // duplicate set to true allows the launcher to add another copy even if
                        // one already exists.
                        intent2.putExtra("duplicate", true);
                        intent2.putExtra("android.intent.extra.shortcut.NAME", string);
                        intent2.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                        Intent intent3 = new Intent(context3, LandingActivity.class);
                        intent3.setAction("jump_feature");
                        intent3.putExtra("from_ui", "Shortcut");
                        intent3.putExtra("to_feature", "game_assistant");
                        intent2.putExtra("android.intent.extra.shortcut.INTENT", intent3);
                        // This older path returns no confirmation; whether an icon appears depends
                        // on the launcher handling the broadcast.
                        context3.sendBroadcast(intent2);
                    }
                }
                // Reached on every outcome of this case unless one of the exceptions above was
                // thrown.
                suggestCreateGameShortcutDialogFragment.dismissSafely(suggestCreateGameShortcutDialogFragment.getActivity());
                return;
            case 5:
                ThinkDialogFragment.ActivityDialogFragment noticeDialogFragment = (ThinkDialogFragment.ActivityDialogFragment) target;
                noticeDialogFragment.dismissSafely(noticeDialogFragment.getActivity());
                return;
            case 6:
                ChristmasSaleActivity christmasSaleActivity = (ChristmasSaleActivity) target;
                // Without a loaded offer, the user goes to the general upgrade screen and this
                // screen closes. Otherwise the presenter starts buying the current offer. Both
                // paths pass the same source label.
                if (christmasSaleActivity.currentOffer == null) {
                    AppLicenseUpgradeActivity.start(christmasSaleActivity, "ChristmasSale");
                    christmasSaleActivity.finish();
                } else {
                    christmasSaleActivity.presenterDelegate.getPresenter().purchase(christmasSaleActivity.currentOffer, "ChristmasSale");
                }
                return;
            case 7:
                LicenseDeveloperActivity licenseDeveloperActivity = (LicenseDeveloperActivity) target;
                licenseDeveloperActivity.finish();
                return;
            case 8:
                SideMessageView sideMessage = (SideMessageView) target;
                // Without a callback the click is ignored and the view stays shown; with one, the
                // view is dismissed before the callback is told.
                if (sideMessage.callback != null) {
                    sideMessage.dismiss();
                    ((SideMessageView.Callback) sideMessage.callback).onDismissed();
                    return;
                }
                return;
            case 9:
                PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) target;
                prepareNetworkSpeedTestActivity.finish();
                return;
            case 10:
                ((NetworkTrafficMainActivity) target).finish();
                return;
            case 11:
                NotificationCleanMainActivity telsaRaMainActivity = (NotificationCleanMainActivity) target;
                try {
                    // Opens the notification-access settings screen for a result, using request
                    // code 101.
                    telsaRaMainActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101);
                    AdsManager.getInstance().getClass();
                    // The ads manager is told to skip the next foreground ad while the user is
                    // away in settings.
                    AdsManager.skipNextForegroundAd();
                } catch (ActivityNotFoundException e) {
                    // Fall back to opening the settings page by its component name
                    try {
                        Intent intent4 = new Intent();
                        intent4.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                        intent4.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                        // The same request code 101 is used, so the result is handled the same way
                        // whichever screen opened.
                        telsaRaMainActivity.startActivityForResult(intent4, 101);
                        AdsManager.getInstance().getClass();
                        AdsManager.skipNextForegroundAd();
                    } catch (Exception unused) {
                        // If both intents fail, the activity finishes and the preference below is
                        // never written.
                        NotificationCleanMainActivity.LOG.error("Device not support Notification Access Settings, e: ", e);
                        NotificationCleanMainActivity.LOG.debug("Failed to find Notification Access Permissions");
                        telsaRaMainActivity.finish();
                        return;
                    }
                }
                // Reached only after one of the two settings screens was started. It records the
                // should_jump_notification_list flag as true.
                SharedPreferences notificationPreferences = telsaRaMainActivity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit3 = notificationPreferences == null ? null : notificationPreferences.edit();
                if (edit3 != null) {
                    edit3.putBoolean("should_jump_notification_list", true);
                    edit3.apply();
                }
                // Posts a TaskDispatcher with code 16, bound to this activity, to the activity's
                // handler with a 200 ms delay.
                telsaRaMainActivity.handler.postDelayed(new TaskDispatcher(telsaRaMainActivity, 16), 200);
                return;
            case 12:
                ScreenshotRecycleBinActivity screenshotRecycleBinActivity = (ScreenshotRecycleBinActivity) target;
                screenshotRecycleBinActivity.finish();
                return;
            case 13:
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) target;
                // While editing is blocked the click is ignored. Otherwise the current URL is sent
                // to the edit screen, which is opened for a result with request code 5.
                if (!webBrowserActivity.editingBlocked) {
                    String str2 = webBrowserActivity.currentUrl;
                    Intent intent5 = new Intent(webBrowserActivity, WebBrowserEditUrlActivity.class);
                    intent5.putExtra("url", str2);
                    webBrowserActivity.startActivityForResult(intent5, 5);
                    // Passing zero for both animations makes the switch to the edit screen
                    // instant.
                    webBrowserActivity.overridePendingTransition(0, 0);
                    return;
                }
                return;
            case 14:
                WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                // Hands a TaskDispatcher with code 18 to the activity's executeAction instead of
                // running it directly.
                widgetFunctionActivity.executeAction(new TaskDispatcher(widgetFunctionActivity, 18));
                return;
            case 15:
                WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) target;
                // Opens the system location settings without waiting for any result.
                wifiSecurityMainActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
        }
    }
}
