/*
 * Callback that handleUmp runs, or hands on, to signal that the consent flow is done.
 */
package app.consent;

public interface UmpCompleteCallback {
    void onComplete();
}
