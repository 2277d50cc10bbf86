/*
 * Holds two untyped slots whose meaning depends on which interface method is called, so each
 * method casts them to its own types. Dispatching forwards one event to two dispatchers,
 * acknowledgement results are logged with the purchase token, and execution records every map
 * entry as an invalid-payload status in the store's sink.
 */
package app.billing;

import be.Event;
import be.EventBus.Dispatcher;
import billing.Purchases;
import billing.Purchases.Callback;
import na.Status;
import logging.Logger2;
import o5.Invocable;
import adapters.PurchaseCallback;
import qa.Store;
import s1.PurchaseAcknowledger.Listener;
import sa.TransactionRunner.Handler;
import java.util.Map;
import java.util.Set;

public final class PurchaseTaskRunner implements Listener, Handler, Dispatcher, Invocable {

    /**
     * Holds a Dispatcher, a purchase token String or a Store, depending on the method that uses
     * it.
     */
    public final Object first;

    public final Object second;

    public PurchaseTaskRunner(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // be.EventBus.Dispatcher
    public final void dispatch(Event event) {
        Dispatcher firstDispatcher = (Dispatcher) this.first;
        Dispatcher secondDispatcher = (Dispatcher) this.second;
        // Both slots must hold dispatchers or the casts throw, and the first slot gets the event
        // before the second.
        firstDispatcher.dispatch(event);
        secondDispatcher.dispatch(event);
    }

    @Override // s1.PurchaseAcknowledger.Listener
    public final void onAcknowledgeResult(com.android.billingclient.api.c_2 billingResult) {
        String str = (String) this.first;
        Callback ac = (Callback) this.second;
        Logger2 logger2 = Purchases.logger;
        int i = billingResult.a;
        Logger2 logger = Purchases.logger;
        // A response code of zero counts as success, and any other code is logged with its value.
        if (i == 0) {
            androidx.recyclerview.widget.f_2.e("AcknowledgePurchase success, token:", str, logger);
        } else {
            logger.d("AcknowledgePurchase failed: " + billingResult.a + ", token: " + str, null);
        }
        ((PurchaseCallback) ac).getClass();
        // Logs the outcome a second time, reduced to a boolean.
        logger.d("Acknowledge purchase: " + str + " result: " + (billingResult.a == 0), null);
    }

    @Override
    public final Object execute() {
        Store store = (Store) this.first;
        Map map = (Map) this.second;
        store.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each key becomes the recorded string and its Integer value the numeric argument, so
            // a null value throws when it is unboxed.
            store.sink.record(((Integer) entry.getValue()).intValue(), Status.Code.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((InvokeTarget) obj).getClass();
    }
}
