package contract;

import java.util.List;

import dv.ScreenshotGroup;

import view.BaseView;

/** The screenshot cleaner screen as its presenter sees it. */
public interface ScreenshotMainViewType extends BaseView {
    void onScreenshotsLoaded(List<ScreenshotGroup> screenshotGroups);

    void recordLastEnteredTime();

    void onPageReady();

    /** Cleaning ended: count screenshots went to the recycle bin. */
    void onCleanProgress(int count);

    /** Loading started. */
    void onCleanComplete();

    /** Screenshots cleaned so far. */
    void onCleaning(int progress);

    /** The selection changed. */
    void onScanFinished();

    /** Cleaning of count screenshots started. */
    void onDeletedProgress(int count);
}
