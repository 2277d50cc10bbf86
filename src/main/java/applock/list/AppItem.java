/*
 * Marker subclass of BaseAppItem, used for the non-recommended apps section.
 */
package applock.list;

public final class AppItem extends BaseAppItem {
}
