/*
 * Empty interface: implementing it adds a type and no behavior.
 */
package app.callbacks;

public interface MarkerInterface {
}
