/*
 * Routes view clicks to one of sixteen actions, chosen by the type code given at construction, and
 * casts the stored target to the class that action expects. The actions close or dismiss a screen,
 * start another activity, or change a view. Any code outside 0 to 14 falls to the default, which
 * opens Wi-Fi settings. The casts are unchecked, so each code must be paired with a target of the
 * matching class or onClick throws ClassCastException.
 */
package com.vungle.ads;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import base.BaseActivity;
import clipboard.ClipboardContentView;
import lantevik.GameListAdapter;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.view.LockView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.GameAssistantAnimActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.activity.InitEngineNavigationListener;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.view.SideMessageView;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.calvovia.ui.ScreenshotViewerDialog;
import app.common.util.FormatHelper;

public final class p0_2 implements View.OnClickListener {
    // b selects which click handler runs, c is the object it acts on
    public final int b;
    public final Object c;

    public p0_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                q0_2.d((q0_2) this.c, view);
                return;
            case 1:
                AntivirusEngineReadyActivity antivirusEngineReadyActivity = (AntivirusEngineReadyActivity) this.c;
                AntivirusEngineReadyActivity.DeepScanDialog deepScanDialog = new AntivirusEngineReadyActivity.DeepScanDialog();
                deepScanDialog.showSafely(antivirusEngineReadyActivity, "ChooseDeepScanDialogFragment");
                return;
            case 2:
                LockView lockView = (LockView) this.c;
                // Puts the lock panel into mode 2 and then closes the popup if one exists; without
                // a popup the mode change still applies.
                lockView.lockPanel.setMode(2);
                PopupWindow popupWindow = lockView.popup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            case 3:
                ((ClipboardContentView) ((ClipboardManagerActivity) this.c).presenterDelegate.getPresenter()).refresh();
                return;
            case 4:
                GameListAdapter.GameViewHolder gameViewHolder = (GameListAdapter.GameViewHolder) this.c;
                // A negative position means the holder is no longer bound to an item
                // (RecyclerView.NO_POSITION is -1), so the click is ignored rather than used to
                // index games.
                int bindingAdapterPosition = gameViewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition < 0) {
                    return;
                }
                GameListAdapter gameListAdapter = gameViewHolder.adapter;
                GameApp gameApp = gameListAdapter.games.get(bindingAdapterPosition);
                // The adapter's listener must be a GameClickListener. Its activity starts the
                // animation screen with the chosen game as an extra, then reports the start to its
                // presenter.
                GameAssistantMainActivity gameAssistantMainActivity = ((GameAssistantMainActivity.GameClickListener) gameListAdapter.listener).activity;
                Intent intent = new Intent(gameAssistantMainActivity, GameAssistantAnimActivity.class);
                intent.putExtra("start_game_app", gameApp);
                gameAssistantMainActivity.startActivity(intent);
                gameAssistantMainActivity.presenterDelegate.getPresenter().onGameStarted(gameApp);
                return;
            case 5:
                ((ScanJunkActivity.PermissionGrantDialogFragment) this.c).dismissSafely(((ScanJunkActivity.PermissionGrantDialogFragment) this.c).getActivity());
                return;
            case 6:
                BaseActivity.PromptDialogFragment dialogFragment = (BaseActivity.PromptDialogFragment) this.c;
                // getActivity returns null once the fragment is detached; in that case the click
                // does nothing.
                BaseActivity baseActivity = (BaseActivity) dialogFragment.getActivity();
                if (baseActivity != null) {
                    dialogFragment.dismissSafely(baseActivity);
                    return;
                }
                return;
            case 7:
                InitEngineActivity initEngineActivity = (InitEngineActivity) this.c;
                // The interstitial and the navigation that follows run only after the activity's
                // ready flag is set; clicks before that are dropped.
                if (initEngineActivity.ready) {
                    FormatHelper.showInterstitialAd(initEngineActivity, "I_InitEngine", new InitEngineNavigationListener(initEngineActivity));
                    return;
                }
                return;
            case 8:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.c;
                privacyPolicyActivity.finish();
                return;
            case 9:
                ((MiscInfoDebugActivity) this.c).finish();
                return;
            case 10:
                // With no callback set the click does nothing; otherwise the callback is cast to
                // DefaultCallback, so any other Callback implementation would throw.
                SideMessageView.Callback callback = ((SideMessageView) this.c).callback;
                if (callback != null) {
                    ((SideMessageView.DefaultCallback) callback).onActionClick();
                }
                return;
            case 11:
                ((RecentAppMainActivity) this.c).finish();
                return;
            case 12:
                ((ScreenshotViewerDialog) this.c).dismissSafely(((ScreenshotViewerDialog) this.c).getActivity());
                return;
            case 13:
                int bindingAdapterPosition2 = ((VideoCompressPreviewActivity.ThumbViewHolder) this.c).getBindingAdapterPosition();
                // Scrolls by the number of items between this thumb and the centered one, times
                // the item width. For example, position 5 with center 3 and width 120 scrolls by
                // 240 pixels; a position before the center gives a negative distance, which
                // scrolls the other way.
                if (bindingAdapterPosition2 >= 0) {
                    VideoCompressPreviewActivity.ThumbViewHolder thumbViewHolder = (VideoCompressPreviewActivity.ThumbViewHolder) this.c;
                    VideoCompressPreviewActivity videoCompressPreviewActivity = thumbViewHolder.activity;
                    videoCompressPreviewActivity.recyclerView.smoothScrollBy((bindingAdapterPosition2 - videoCompressPreviewActivity.layoutManager.getCenterPosition()) * thumbViewHolder.activity.layoutManager.itemWidth, 0);
                    return;
                }
                return;
            case 14:
                ((WhatsAppCleanerMainActivity) this.c).finish();
                return;
            default:
                ((WifiSecurityMainActivity) this.c).startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
        }
    }
}
