/*
 * Supplies a value chosen by kind: kind 0 treats the target as a Context and builds a new
 * RendererFactory on every get call, while any other kind returns the PlayerSetup's
 * providedInstance unchanged.
 */
package app.callbacks;

import android.content.Context;

import supply.ValueSource;

public final class ContextSupplier implements ValueSource {
    public final Object target;
    public final int kind;
    public ContextSupplier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context appContext = (Context) target;
                return new RendererFactory(appContext);
            default:
                PlayerSetup setup = (PlayerSetup) target;
                return setup.providedInstance;
        }
    }
}
