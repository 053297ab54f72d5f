/*
 * Holds a rectangle as four public edge coordinates, with no checks.
 */
package app.layout;

public final class Bounds2 {

    public double left;
    public double top;
    public double right;
    public double bottom;

}
