package contract;

import java.util.HashSet;

import mvp.Presenter;
import ora.lib.gameassistant.model.GameApp;

public interface GameAssistantMainPresenterContract extends Presenter {
    void loadApps();

    void onGameStarted(GameApp app);

    void removeApps(HashSet<GameApp> removeApps);

    void destroy();
}
