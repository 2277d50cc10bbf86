/*
 * Loads break-in alerts when the screen is entered and stops that work on exit. onEnter wraps a
 * callable in an Observable that runs on the io scheduler and delivers to the main thread, and
 * keeps the LambdaObserver so onExit can dispose it. onExit then starts a background thread with a
 * runnable that receives this presenter. onBind must receive an ActionView, whose context supplies
 * the BreakInAlertManager.
 */
package ora.lib.applock.ui.presenter;

import androidx.emoji2.text.n_2;

import applock.BreakInAlertManager;

import app.callbacks.CallbackAdapter2;
import app.callbacks.TaggedCallbackAdapter;

import ui.view.ActionView;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import mvp.BasePresenter;

import view.BaseView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter {
    public BreakInAlertManager alertManager;
    public LambdaObserver alertsSubscription;

    @Override
    public final void onEnter() {
        CallbackAdapter2 alertsSource = new CallbackAdapter2(this);
        // The callable runs on the io thread pool; its result is handed back on the main thread to
        // the tagged callback.
        Observable observable = new ObservableFromCallable<>(alertsSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        TaggedCallbackAdapter onNext = new TaggedCallbackAdapter(this, 11);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        observable.subscribe(observer);
        // Keeping the observer as the subscription lets onExit stop delivery once the screen is
        // left.
        this.alertsSubscription = observer;
    }

    @Override
    public final void onExit() {
        // A null or already disposed subscription is skipped; the thread below starts in every
        // case.
        if (!(this.alertsSubscription == null || this.alertsSubscription.isDisposed())) {
            DisposableHelper.dispose(this.alertsSubscription);
            this.alertsSubscription = null;
        }
        new Thread(new n_2(this, 18)).start();
    }

    @Override
    public final void onBind(BaseView baseView) {
        this.alertManager = BreakInAlertManager.getInstance(((ActionView) baseView).getContext());
    }
}
