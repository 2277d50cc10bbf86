package guide;

/** One slide of a permission guide. */
public interface GuideSlide {
}
