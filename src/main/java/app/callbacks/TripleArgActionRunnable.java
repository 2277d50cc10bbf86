/*
 * Runs one deferred action, chosen by kind, with three objects captured at construction: owner,
 * num and extra. run casts each of them to whatever type the chosen case needs. Kind 0 builds a
 * sequence and hands it, with a listener, to the dispatcher's target. Kind 4 submits a runnable
 * and its callback to a serial executor. The remaining kinds forward all three objects to library
 * static methods.
 */
package app.callbacks;

import android.app.Activity;
import android.view.InputEvent;

import com.applovin.impl.ic_2;
import com.applovin.impl.l4_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import app.dispatch.TaskRunnable;

import java.util.List;
import java.util.Map;

import collect.ImmutableSeq;
import collect.SeqList;
import concurrent.SerialExecutor;
import concurrent.TaskRunner;
import lambda.ResultCallback;
import media.MediaSourceList;

public final class TripleArgActionRunnable implements Runnable {
    public final Object extra;
    public final int kind;
    /**
     * Second constructor argument; its type depends on kind.
     */
    public final Object num;
    public final Object owner;

    public TripleArgActionRunnable(Object owner, Object num, Object obj3, int i) {
        this.kind = i;
        this.owner = owner;
        this.num = num;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.num;
        Object obj3 = this.owner;
        switch (i) {
            case 0: {
                ListUpdateDispatcher dispatcher = (ListUpdateDispatcher) obj3;
                ImmutableSeq.Builder builder = (ImmutableSeq.Builder) obj2;
                MediaSourceList.Listener listener = (MediaSourceList.Listener) obj;
                dispatcher.getClass();
                // The builder is built only when this runs, so entries added to it before then are
                // included.
                SeqList list = builder.build();
                dispatcher.target.onListUpdated(list, listener);
                return;
            }
            case 1:
                ic_2.T((AppLovinAdRewardListener) obj3, (AppLovinAd) obj2, (Map) obj);
                return;
            case 2:
                l4_2.c((l4_2) obj3, (Activity) obj2, (l4_2.c_2) obj);
                return;
            case 3:
                com.applovin.impl.sdk.w_2.a((com.applovin.impl.sdk.w_2) obj3, (List) obj2, (InputEvent) obj);
                return;
            case 4: {
                SerialExecutor serialExecutor = (SerialExecutor) obj3;
                Runnable runnable = (Runnable) obj2;
                TaskRunner.Callback callback = (TaskRunner.Callback) obj;
                serialExecutor.getClass();
                // The runnable and callback are wrapped together in one TaskRunnable, which is
                // what the underlying executor receives.
                TaskRunnable taskRunnable = new TaskRunnable(runnable, callback);
                serialExecutor.executor.execute(taskRunnable);
                return;
            }
            // Every kind above 4 lands here, and this branch expects owner to be a String.
            default:
                com.vungle.ads.internal.util.g_2.a((String) obj3, (com.vungle.ads.internal.util.g_2) obj2, (ResultCallback) obj);
                return;
        }
    }
}
