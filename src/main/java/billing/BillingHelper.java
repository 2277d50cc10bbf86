package billing;

/**
 * The billing part of the application's AppConfig (MainApplication builds it with no arguments);
 * purchases themselves go through BillingManager.
 */
public final class BillingHelper {
}
