package contract;

import java.util.List;

import ora.lib.gameassistant.model.GameApp;
import ui.view.ActivityView;

public interface AddGameView extends ActivityView {
    void showLoading();

    void showApps(List<GameApp> gameApps);

    void showAddCompleted();
}
