package mvp;

/**
 * Marker of a presenter contract: what a view may ask of its presenter.
 */
public interface Presenter {
}
