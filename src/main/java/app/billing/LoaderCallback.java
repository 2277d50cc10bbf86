/*
 * Stores the target from its constructor and ignores the listener and start time. On `invoke` it
 * only casts the argument to ActionTarget.
 */
package app.billing;

public final class LoaderCallback implements s1.p_2.a_2 {
    public final Object target;

    public LoaderCallback(ActionTarget.EventInfo listener, Object target, long start) {
        this.target = target;
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }
}
