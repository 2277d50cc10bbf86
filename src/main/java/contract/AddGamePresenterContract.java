package contract;

import mvp.Presenter;
import ora.lib.gameassistant.model.GameApp;

public interface AddGamePresenterContract extends Presenter {
    void startScan();

    void addGame(GameApp app);

    void destroy();
}
