package view;

/**
 * Marker of a view contract that a presenter is attached to.
 */
public interface BaseView {
}
