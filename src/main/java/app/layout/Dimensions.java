/*
 * Mutable pair of integer width and height with no checks or units.
 */
package app.layout;

public final class Dimensions {
    public int width;
    public int height;
}
