/*
 * Receives the result of a service start and writes it to ServiceStarter's shared logger at debug
 * level.
 */
package adapters;

import appservice.ServiceStarter;

/** Logs whether a service started. */
public final class ServiceCallback implements ServiceStarter.Callback {
    @Override
    public void onComplete(boolean success) {
        ServiceStarter.LOG.debug("Service started: " + success);
    }
}
