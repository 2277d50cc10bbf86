package appcontext;

import android.app.Application;

import commonutil.AppContext;

/** The application, as kept by AppContext when the application starts. */
public final class ApplicationHolder {
    public static final Application application = (Application) AppContext.context;

    private ApplicationHolder() {
    }
}
