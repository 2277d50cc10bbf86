package com.applovin.impl.mediation;

import java.util.List;

import contract.WhiteListViewContract;
import model.WifiEntry;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/**
 * App code the shrinker placed in an SDK package: a runnable merged from several, picked by code.
 * Code 12: opens a tapped home feature tile. Code 14: puts one locked app under the disguise lock. Code 15: ends the init-engine OS row. Code 16: hands the (empty) image list to its callback. Code 17: stores a video's compress result and moves on to the next video. Code 18: shows the networks that can be added to the Wi-Fi white list.
 */
public final class k_2 implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public k_2(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (code == 7) {
            // After Huawei's boot-app manager opened: the guide to find this app and turn it on.
            android.app.Activity activity = (android.app.Activity) argument;
            String appName = activity.getString(battery.clean.master.antivirus.ora.R.string.app_name);
            com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity.showGuide(activity, false, activity.getString(battery.clean.master.antivirus.ora.R.string.dialog_msg_find_and_enable, appName), appName);
        } else if (code == 17) {
            ora.lib.videocompress.ui.activity.VideoCompressingActivity activity = (ora.lib.videocompress.ui.activity.VideoCompressingActivity) target;
            compression.VideoCompressOptions result = (compression.VideoCompressOptions) argument;
            activity.resultsById.put(result.videoInfo.data, result);
            int index = activity.videoList.indexOf(result.videoInfo);
            activity.countText.setText(String.format(java.util.Locale.getDefault(), "%d/%d", index + 1, activity.videoList.size()));
            new app.callbacks.IndexedActionRunnable(activity, index, 2).run();
        } else if (code == 12) {
            // A home feature tile was tapped: the tile's key opens its feature.
            ora.battery.ui.view.HomeFeaturesView view = (ora.battery.ui.view.HomeFeaturesView) target;
            view.clickPending = false;
            String key = ((ora.battery.ui.view.HomeFeaturesView.FeatureHolder) ((android.view.View) argument).getTag()).featureKey;
            if (view.getContext() instanceof android.app.Activity) {
                app.main.FeatureRouter.routeFeature((android.app.Activity) view.getContext(), key, null);
            }
        } else if (code == 15) {
            // The init-engine OS row is done.
            ora.lib.main.ui.activity.InitEngineActivity activity = (ora.lib.main.ui.activity.InitEngineActivity) target;
            ((model.InitEngineItem) argument).processing = false;
            activity.adapter.notifyItemChanged(1);
        } else if (code == 14) {
            // A tapped disguise-lock row: that app's disguise is set, as "Select all" does for each, and the list reloads.
            ora.lib.applock.ui.presenter.DisguiseLockPresenter presenter = (ora.lib.applock.ui.presenter.DisguiseLockPresenter) target;
            if (presenter.appLockManager.dao.updateLockedApp(new applockmodel.LockedAppEntry(((applockmodel.LockedAppEntry) argument).packageName, true)) > 0) {
                ora.lib.applock.config.ConfigChangeController.notifyConfigChanged(13, presenter.appLockManager.context);
                presenter.mainHandler.post(presenter::refreshList);
            }
        } else if (code == 16) {
            ((functional.ValueConsumer<Object>) target).accept(listutil.ListHelper.transform((List<Object>) argument));
        } else if (code == 18) {
            WhiteListViewContract view = ((WifiSecurityWhiteListPresenter) target).view;
            if (view != null) {
                view.showAlternativeWifis((List<WifiEntry>) argument);
            }
        }
    }
}
