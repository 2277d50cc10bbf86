/*
 * Fragment version of the MVP activity base. On create it builds the presenter from the
 * BindPresenter annotation and hands the fragment to it as the view. It then relays each lifecycle
 * step through one holder. Start and resume reach the presenter after the framework step. Pause,
 * stop and destroy reach it before, so the presenter acts ahead of the fragment's own teardown.
 */
package mvp;

import android.os.Bundle;

import fragmenthost.DialogQueueFragment;

import ui.view.ActivityView;

/**
 * Base MVP fragment: creates the presenter named by {@link BindPresenter}, attaches itself as its
 * view and forwards start/resume/pause/stop/destroy, like {@link BaseMvpActivity}.
 */
public class BaseMvpFragment<P> extends DialogQueueFragment implements ActivityView {
    public final AppStateHolder<P> presenterDelegate = new AppStateHolder<>();
    /**
     * Not a second holder: the same object as presenterDelegate, reachable under another name.
     */
    public final AppStateHolder<P> presenterHolder = presenterDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, but only receives the view after it.
        presenterDelegate.create(this);
        super.onCreate(savedInstanceState);
        presenterDelegate.takeView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.resume();
    }

    @Override
    public void onPause() {
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }

    @Override
    public void refreshView() {
    }
}
