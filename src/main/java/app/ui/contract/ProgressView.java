/*
 * Callbacks a view implements to show scan progress: title, data model, progress ratio, count,
 * health, sizes and a result text, plus its Context.
 */
package app.ui.contract;

import android.content.Context;

import view.BaseView;

import gp.BatteryInfoData;

public interface ProgressView extends BaseView {

    void showTitle(String title);

    void showFileList(final BatteryInfoData model);

    void setProgressRatio(float ratio);

    void setCount(int count);

    void setHealth(int health);

    void setTotalSize(long totalSize);

    void setScannedSize(long scannedSize);

    void showResultText(String text, boolean enable);

    Context getContext();
}
