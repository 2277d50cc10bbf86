/*
 * Presenter for the disguise lock screen. onEnter checks the "is_disguise_lock_inited" preference:
 * when it is set, a DisguiseTask runs with taskListener; otherwise an init callable, mapped by
 * InitCallback, runs on the computation scheduler. refreshList and showEmptyTip each build the
 * same kind of chain (callable, map, computation thread, main-thread delivery) and first dispose
 * their own previous chain, while item add and remove run on new threads. onBind creates the main
 * handler, LockManager and listener; onExit stops the task and the init chain, and onDestroy
 * disposes the load and status chains and clears the handler.
 */
package ora.lib.applock.ui.presenter;

import app.dispatch2.ActionRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import applock.LockManager;

import app.callbacks.ActionCallback;
import app.callbacks.ClickDispatcher;
import callbacks.InitCallback;
import app.callbacks.MultiCallback;
import app.callbacks.MultiCallback2;
import callbacks.StatusCallback;

import ui.view.ItemActionView;
import ui.view.ItemListView;

import logging.Logger;
import core.TaskExecutor;

import applockmodel.LockedAppEntry;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import mvp.BasePresenter;

import view.BaseView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import source.DisguiseInitSource;

import state.DisguiseStateListener;

import tasks.DisguiseTask;

public class DisguiseLockPresenter extends BasePresenter implements ItemActionView {
    public static final Logger log = Logger.create(DisguiseLockPresenter.class);
    public LockManager appLockManager;
    public Handler mainHandler;
    public DisguiseTask loadTask;
    /**
     * Chain started by showEmptyTip; disposed by its next call and by onDestroy.
     */
    public LambdaObserver loadSubscription;
    /**
     * Chain started by onEnter on the first-use path; only onExit disposes it.
     */
    public LambdaObserver initSubscription;
    /**
     * Created in onBind, and in onEnter when missing; onExit nulls it together with loadTask.
     */
    public DisguiseStateListener taskListener;
    /**
     * Chain started by refreshList; disposed by its next call and by onDestroy.
     */
    public LambdaObserver statusSubscription;

    @Override
    public final void onDestroy() {
        if (this.loadSubscription != null) {
            if (!this.loadSubscription.isDisposed()) {
                DisposableHelper.dispose(this.loadSubscription);
            }
        }
        if (this.statusSubscription != null) {
            if (!this.statusSubscription.isDisposed()) {
                DisposableHelper.dispose(this.statusSubscription);
            }
        }
        // onBind must have run first, since it creates mainHandler.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onEnter() {
        ItemListView itemListView = (ItemListView) this.view;
        if (itemListView != null) {
            SharedPreferences preferences = itemListView.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // A null preferences object counts as not initialised and takes the init path below.
            if (preferences == null ? false : preferences.getBoolean("is_disguise_lock_inited", false)) {
                Context context = itemListView.getContext();
                DisguiseTask task = new DisguiseTask();
                // The task keeps the application context and the LockManager for it rather than
                // the view's context.
                task.lockManager = LockManager.getInstance(task.context = context.getApplicationContext());
                this.loadTask = task;
                if (this.taskListener == null) {
                    this.taskListener = new DisguiseStateListener(this, 10);
                }
                task.listener = this.taskListener;
                TaskExecutor.execute(task, new Void[0]);
                return;
            }
            // First use: initialize the disguise lock in the background
            DisguiseInitSource initSource = new DisguiseInitSource(this, 8);
            ObservableFromCallable fromCallable = new ObservableFromCallable<>(initSource);
            InitCallback initMapper = new InitCallback(this, 9);
            Observable observable = new ObservableMap<>(fromCallable, initMapper).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            // Result callback built the same way as the one in refreshList, with the same
            // arguments.
            androidx.core.app.c_2 onNext = new androidx.core.app.c_2(this, 11);
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            Action onComplete = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.initSubscription = observer;
        }
    }

    @Override
    public final void onExit() {
        if (this.loadTask != null) {
            // Clearing the listener before cancelling drops any result the task still delivers.
            this.loadTask.listener = null;
            this.loadTask.cancel(true);
            this.loadTask = null;
            // taskListener is recreated in onBind, or in onEnter when the next DisguiseTask
            // starts without a new bind.
            this.taskListener = null;
        }
        if (this.initSubscription != null) {
            if (!this.initSubscription.isDisposed()) {
                // The field is kept after disposal, and isDisposed then returns true, so a
                // repeated onExit skips it.
                DisposableHelper.dispose(this.initSubscription);
            }
        }
    }

    @Override
    public final void onBind(BaseView baseView) {
        ItemListView itemListView = (ItemListView) baseView;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.appLockManager = LockManager.getInstance(itemListView.getContext());
        this.taskListener = new DisguiseStateListener(this, 10);
    }

    @Override
    public final void onItemAdded(LockedAppEntry info) {
        ItemListView itemListView = (ItemListView) this.view;
        if (itemListView != null) {
            // Each call starts its own thread, which nothing here tracks or cancels; with no bound
            // view nothing runs.
            new Thread(new ActionRunnable(13, this, info)).start();
        }
    }

    @Override
    public final void onItemRemoved(LockedAppEntry info) {
        ItemListView itemListView = (ItemListView) this.view;
        if (itemListView != null) {
            new Thread(new com.applovin.impl.mediation.k_2(14, this, info)).start();
        }
    }

    @Override
    public final void refreshList() {
        // Disposing first leaves only the latest chain delivering: two quick refreshList calls end
        // with just the second one running.
        if (this.statusSubscription != null) {
            if (!this.statusSubscription.isDisposed()) {
                DisposableHelper.dispose(this.statusSubscription);
            }
        }
        StatusCallback statusSource = new StatusCallback(this);
        ObservableFromCallable fromCallable = new ObservableFromCallable<>(statusSource);
        MultiCallback2 statusMapper = new MultiCallback2(this, 8);
        Observable observable = new ObservableMap<>(fromCallable, statusMapper).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        androidx.core.app.c_2 onNext = new androidx.core.app.c_2(this, 11);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        observable.subscribe(observer);
        this.statusSubscription = observer;
    }

    @Override
    public final void showEmptyTip() {
        if (this.loadSubscription != null) {
            if (!this.loadSubscription.isDisposed()) {
                DisposableHelper.dispose(this.loadSubscription);
            }
        }
        ActionCallback actionSource = new ActionCallback(this, 5);
        ObservableFromCallable fromCallable = new ObservableFromCallable<>(actionSource);
        MultiCallback actionMapper = new MultiCallback(this, 6);
        // The map step also runs on the computation scheduler, before the result moves to the main
        // thread.
        Observable observable = new ObservableMap<>(fromCallable, actionMapper).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        // Mapped results are handled by this dispatcher on the main thread.
        ClickDispatcher onNext = new ClickDispatcher(this, 5);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        observable.subscribe(observer);
        this.loadSubscription = observer;
    }
}
