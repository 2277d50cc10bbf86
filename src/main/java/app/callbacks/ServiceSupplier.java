package app.callbacks;

import supply.ValueSource;

/**
 * get always returns the same DefaultLoadPolicy given to the constructor.
 */
public final class ServiceSupplier implements ValueSource {
    public final LoadPolicy service;
    public ServiceSupplier(DefaultLoadPolicy service) {
        this.service = service;
    }

    @Override
    public final Object get() {
        return service;
    }
}
