/*
 * A mutable integer rectangle with a padding value; its width is right minus left, ignoring
 * padding.
 */
package app.geometry;

public final class Bounds {

    public int left;

    public int top;

    public int right;

    public int bottom;

    public int padding;


    public final int getWidth() {
        return this.right - this.left;
    }
}
