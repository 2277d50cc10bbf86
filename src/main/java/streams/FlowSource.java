/*
 * Adapts a push-style source to a Callable: call subscribes synchronously and returns the last
 * value emitted before subscribe returns, or null if none; later emissions are lost.
 */
package streams;

import emitters.Flow;

/** Produces a flow's values when subscribed. */
public interface FlowSource extends java.util.concurrent.Callable<Object> {
    void subscribe(Flow.Emitter emitter);

    @Override
    default Object call() {
        Object[] value = new Object[1];
        subscribe(new Flow.Emitter() {
            @Override
            public void emit(Object v) {
                value[0] = v;
            }

            @Override
            public void complete() {
            }
        });
        return value[0];
    }
}
