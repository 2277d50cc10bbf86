/*
 * Keeps only the response from its constructor arguments and drops the rest. On `invoke` it
 * reports that response through the given ActionTarget's `onLoadError`.
 */
package app.billing;

import java.io.IOException;

public final class ErrorCallback implements s1.p_2.a_2 {
    public final c2.l_2 response;

    public ErrorCallback(ActionTarget.EventInfo listener, c2.i_2 trackSelection_1, c2.l_2 response, IOException cause, boolean cancelled) {
        this.response = response;
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).onLoadError(response);
    }
}
