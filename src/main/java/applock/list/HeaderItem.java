/*
 * Marker subclass of BaseAppItem, used for the recommended apps section.
 */
package applock.list;

public final class HeaderItem extends BaseAppItem {
}
