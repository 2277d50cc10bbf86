package contract;

import finder.JunkFinderResult;
import mvp.Presenter;

public interface IPrepareScanJunkPresenter extends Presenter {
    void prepare();

    JunkFinderResult getJunkFinderResult();
}
