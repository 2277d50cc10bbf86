/*
 * Presenter contract that records a finished clean's result together with the app-cache amounts to
 * clean and cleaned.
 */
package junkcontract;

import junkmodel.JunkCleanResult;
import mvp.Presenter;

public interface CleanJunkPresenterContract extends Presenter {
    void recordCleanResult(JunkCleanResult junkCleanResult, long appCacheToClean, long appCacheCleaned);
}
