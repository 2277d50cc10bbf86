package contract;

import finder.JunkFinderResult;
import ui.view.ActivityView;

public interface IPrepareScanJunkView extends ActivityView {
    void startPrepareTask();

    void onPrepareTaskCancelled();

    void onPrepareViewCreated();

    void onJunkFinderReady(JunkFinderResult junkFinderResult);
}
