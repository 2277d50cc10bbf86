package mvp;

import view.BaseView;

/**
 * Base presenter: keeps the attached view in {@code view} and receives its host's lifecycle.
 * Subclasses override the hooks they need; each hook is called under all the names callers use.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter {
    public V view;
    public V attachedView;

    public final void takeView(V view) {
        this.view = view;
        this.attachedView = view;
        attachView(view);
        onBind(view);
        onAttachView(view);
        onViewAttached(view);
        onCreate();
    }

    public final void start() {
        onStart();
        onEnter();
    }

    public final void stop() {
        onStop();
        onExit();
    }

    public final void dropView() {
        onDestroy();
        this.view = null;
        this.attachedView = null;
    }

    public void attachView(V view) {
    }

    public void onBind(V view) {
    }

    public void onAttachView(V view) {
    }

    public void onViewAttached(V view) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onEnter() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onExit() {
    }

    public void onDestroy() {
    }
}
