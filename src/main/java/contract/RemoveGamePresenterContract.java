package contract;

import java.util.HashSet;

import mvp.Presenter;
import ora.lib.gameassistant.model.GameApp;

public interface RemoveGamePresenterContract extends Presenter {
    void loadApps();

    void removeApps(HashSet<GameApp> removeApps);

    void destroy();
}
