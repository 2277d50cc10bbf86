/*
 * A callback whose constructor ignores both arguments and whose `invoke` only casts its argument
 * to ActionTarget.
 */
package app.billing;

public final class EmptyCallback implements s1.p_2.a_2 {
    public EmptyCallback(ActionTarget.EventInfo listener, int i) {
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }
}
