/*
 * Callback contract for the start, stop, resume and pause lifecycle events.
 */
package ui.callbacks;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onResume();

    void onPause();
}
