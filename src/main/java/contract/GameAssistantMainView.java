package contract;

import java.util.ArrayList;

import ora.lib.gameassistant.model.GameApp;
import ui.view.ActivityView;

public interface GameAssistantMainView extends ActivityView {
    void showGameApps(ArrayList<GameApp> gameApps);
}
