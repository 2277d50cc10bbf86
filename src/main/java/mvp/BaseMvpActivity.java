package mvp;

import android.content.Context;
import android.os.Bundle;

import activityhost.DialogQueueActivity;

import ui.view.ActivityView;

/**
 * Base MVP activity: creates the presenter named by {@link BindPresenter}, attaches itself as its
 * view and forwards start/resume/pause/stop/destroy. The presenter is reached through the holder
 * under each name callers use.
 */
public class BaseMvpActivity<P> extends DialogQueueActivity implements ActivityView {
    public final AppStateHolder<P> presenterDelegate = new AppStateHolder<>();
    public final AppStateHolder<P> presenterHolder = presenterDelegate;
    public final AppStateHolder<P> appStateHolder = presenterDelegate;
    public final AppStateHolder<P> stateHolder = presenterDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenterDelegate.create(this);
        super.onCreate(savedInstanceState);
        presenterDelegate.takeView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterDelegate.resume();
    }

    @Override
    protected void onPause() {
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshView() {
    }
}
