/*
 * Wraps a DefaultLoadControl as a Supplier whose get returns that same instance on every call.
 */
package app.callbacks;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;
import com.google.common.base.Supplier;

public final class ServiceSupplier implements Supplier {
    public final LoadControl service;
    public ServiceSupplier(DefaultLoadControl service) {
        this.service = service;
    }

    @Override
    public final Object get() {
        return service;
    }
}
