/*
 * Handles the binding stage of a foreground start and reports the outcome to a CompletionListener.
 * onFallback reports false directly. startBinding strips the "fgs:start_token" extra, binds with a
 * new ForegroundStarter.BindingConnection and lets that connection's own callback report true or
 * false.
 */
package app.util2;

import android.content.Intent;

public final class ForegroundStartCallback implements ForegroundStarter.BindingConnection.Callback {

    public final ForegroundStarter service;
    public final Intent intent;
    public final boolean bindFlag;
    public final ForegroundStarter.CompletionListener callback;

    public ForegroundStartCallback(Intent intent,
                                   ForegroundStarter.CompletionListener callback,
                                   ForegroundStarter service,
                                   boolean bindFlag) {
        this.service = service;
        this.intent = intent;
        this.bindFlag = bindFlag;
        this.callback = callback;
    }

    @Override
    public final void onFallback() {
        callback.onComplete(false);
    }

    @Override
    public final void startBinding() {
        intent.removeExtra("fgs:start_token");
        ForegroundStarter.LOG.debug("==> doStartForegroundService, enter bind service action");
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE; if bindService throws, the error is logged and
            // the listener gets false.
            service.context.bindService(
                    intent,
                    new ForegroundStarter.BindingConnection(
                            service.context,
                            intent,
                            bindFlag,
                            new ForegroundStarter.BindingConnection.Callback() {
                                @Override
                                public final void onFallback() {
                                    callback.onComplete(false);
                                }

                                @Override
                                public final void startBinding() {
                                    callback.onComplete(true);
                                }
                            }
                    ),
                    1
            );
        } catch (Exception e) {
            ForegroundStarter.LOG.error(null, e);
            callback.onComplete(false);
        }
    }
}
