/*
 * Runnable that applies one app scan result to the antivirus main screen. run gets the scanner
 * from its ScanCallback target and stops unless the scanner's callback is the main presenter's
 * listener. It adds high-scoring results to the scanner's virus list, then updates the view's
 * count, progress and current package.
 */
package app.ui.listeners;

import antivirus.VirusScanner;
import antivirus.ui.ScanView2;
import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.common.avengine.model.ScanResult;

/**
 * kind 1: an app verdict of VirusScanner.ScanCallback on the handler thread; an app scoring above
 * 6 joins the virus list, and position 100 ends the app stage.
 */
public final class PostAction implements Runnable {
    public final int position;
    public final Object target;
    public final Object argument;
    public final int kind;

    public PostAction(int position, Object target, Object argument, int kind) {
        this.position = position;
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The target must be a VirusScanner.ScanCallback; any other object makes this cast throw.
        VirusScanner outer = ((VirusScanner.ScanCallback) target).outer;
        if (!(outer.callback instanceof AntivirusMainPresenter.VirusScanListener)) {
            return;
        }
        AntivirusMainPresenter.VirusScanListener listener = (AntivirusMainPresenter.VirusScanListener) outer.callback;
        ScanView2 view = (ScanView2) listener.outer.view;
        ScanResult result = (ScanResult) argument;
        // A result is kept only if it is non-null, its type is not 2 and its score is at least 7,
        // so a score of exactly 6 is not added.
        if (result != null && result.type != 2 && result.score > 6) {
            outer.virusList.add(new AppVirusRiskThreatData(result.packageName, result.displayName, result.virusName));
            if (view != null) {
                view.showScanPercent(outer.virusList.size());
                int total = outer.resultHolder.getTotalCount();
                listener.outer.updateTotalCount(total);
                view.showTotalCount(total);
            }
        }
        // The virus list above is updated even when no view is attached; only the display steps
        // below need one.
        if (view == null) {
            return;
        }
        view.showScanSize(listener.calculator.calculateProgress(2, position));
        if (result != null && result.packageName != null) {
            view.showScanPath(result.packageName);
        }
        if (position >= 100) {
            view.showFoundCount(outer.virusList.size());
        }
    }
}
