/*
 * Throws an IllegalArgumentException with no message when the checked expression is false.
 */
package mediautil;

/** media3's Assertions.checkArgument. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
