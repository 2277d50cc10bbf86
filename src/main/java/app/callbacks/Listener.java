/*
 * Callback type whose single method is a no-op by default, so implementers override it only when
 * they need it.
 */
package app.callbacks;

public interface Listener {

    default void onEvent() {}
}
