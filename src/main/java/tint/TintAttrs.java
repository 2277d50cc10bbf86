/*
 * Holds a public static array of nine consecutive, ascending int constants.
 */
package tint;

public class TintAttrs {
    public static final int[] attrIds = new int[]{
        2130969712,
        2130969713,
        2130969714,
        2130969715,
        2130969716,
        2130969717,
        2130969718,
        2130969719,
        2130969720
    };
}
