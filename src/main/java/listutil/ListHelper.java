package listutil;

/** Helper the video list screen keeps; it calls no members. */
public final class ListHelper {
}
