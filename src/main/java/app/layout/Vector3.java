/*
 * Mutable holder for three double coordinates, x, y and z, each starting at 0.0.
 */
package app.layout;

public final class Vector3 {
    public Vector3() {
        super();
    }

    public double x;
    public double y;
    public double z;
}
