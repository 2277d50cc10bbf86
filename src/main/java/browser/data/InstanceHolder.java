/*
 * Holds one static InstanceHolder reference, which stays null until some other code assigns it.
 */
package browser.data;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
