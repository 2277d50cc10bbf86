package contract;

import java.util.List;

import ora.lib.gameassistant.model.GameApp;
import ui.view.ActivityView;

public interface RemoveGameView extends ActivityView {
    void showLoading();

    void showRemovableGames(List<GameApp> gameApps);

    void showRemoveComplete();
}
