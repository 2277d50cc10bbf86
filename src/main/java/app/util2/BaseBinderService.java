/*
 * Base for services that are both bound and started: each bind and each start command posts a
 * CallbackRunnable carrying the service and its intent to the main looper, then continues.
 * Subclasses supply the binder through createBinder, whose LocalBinder exposes a ToolbarService.
 * onBind is final, so subclasses can't skip the post.
 */
package app.util2;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.player.tasks.CallbackRunnable;
import ora.lib.toolbar.service.ToolbarService;

/**
 * A base Service that posts each bind and start intent to the main thread.
 */
public abstract class BaseBinderService extends Service {

  public static final int DEFAULT_FLAGS;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  static {
    DEFAULT_FLAGS = 0;
  }

  /**
   * Binder that hands out the service.
   */
  public abstract static class LocalBinder extends Binder {

    public abstract ToolbarService getService();
  }

  @Override
  public final IBinder onBind(final Intent intent) {
    // Posting defers the runnable until after onBind returns, so the binder from createBinder is
    // handed out first.
    mainHandler.post(new CallbackRunnable(7, this, intent));
    return createBinder();
  }

  @Override
  @CallSuper
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    mainHandler.post(new CallbackRunnable(7, this, intent));
    return super.onStartCommand(intent, flags, startId);
  }

  @NonNull
  public abstract LocalBinder createBinder();
}
