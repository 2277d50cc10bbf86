package callbacks;

import ora.lib.gameassistant.ui.presenter.GameAssistantMainPresenter;
import task.RemoveGameTask;

/** Merged listener (target, code); 9: once games are removed from the game assistant, its list is loaded again. */
public final class RemoveGameCallback implements RemoveGameTask.Listener {
    public final Object target;
    public final int code;

    public RemoveGameCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onRemoveComplete() {
        ((GameAssistantMainPresenter) target).loadApps();
    }
}
