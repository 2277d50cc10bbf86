package scanning;

import ora.lib.common.avengine.model.ScanResult;

/** Receives the local engine's verdicts; progress runs 0..100 and 100 ends the run. */
public interface ScanListener {
    void onScanResult(ScanResult result, int progress);

    void onScanError(String errorMsg);

    void onThirdPartyCount(int count);

    boolean isCanceled();
}
