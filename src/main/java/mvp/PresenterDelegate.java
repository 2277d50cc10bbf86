/*
 * Builds a presenter by reflection from the host class's BindPresenter annotation and relays the
 * host's lifecycle to it. create must run first. Every later call goes through base(), which
 * yields null when no presenter was made or when it is not a BasePresenter, and then those calls
 * do nothing. The three getters return the same field.
 */
package mvp;

import view.BaseView;

/**
 * Creates the presenter named by the host's {@link BindPresenter}, attaches the host as its view
 * and forwards the host's lifecycle. Hosts without the annotation have no presenter (null).
 */
public class PresenterDelegate<P> {
    public P presenter;

    public P getPresenter() {
        return presenter;
    }

    public P get() {
        return presenter;
    }

    public P getState() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public final void create(Object host) {
        // BindPresenter is not marked Inherited, so the annotation is found only on the host's own
        // runtime class, not on a superclass. A host without it keeps presenter null.
        BindPresenter bind = host.getClass().getAnnotation(BindPresenter.class);
        if (bind == null) {
            return;
        }
        try {
            // Needs an accessible no-argument constructor. The cast to P is unchecked, so a wrong
            // class fails only where the presenter is later used as P.
            presenter = (P) bind.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes an unchecked exception, so the host's onCreate fails
            // at once instead of running without a presenter.
            throw new IllegalStateException("Cannot create presenter " + bind.value().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private BasePresenter<BaseView> base() {
        return presenter instanceof BasePresenter ? (BasePresenter<BaseView>) presenter : null;
    }

    public final void takeView(BaseView view) {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            p.takeView(view);
        }
    }

    public final void start() {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            p.start();
        }
    }

    public final void resume() {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            p.onResume();
        }
    }

    public final void pause() {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            p.onPause();
        }
    }

    public final void stop() {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            p.stop();
        }
    }

    public final void destroy() {
        BasePresenter<BaseView> p = base();
        if (p != null) {
            // Host destroy maps to dropView, which runs onDestroy and then clears the presenter's
            // view references.
            p.dropView();
        }
    }
}
