package contract;

import finder.JunkFinderResult;
import mvp.Presenter;

public interface IScanJunkPresenter extends Presenter {
    void startScan(JunkFinderResult junkFinderResult, boolean rescan);
}
