/*
 * Plane filter whose filter method leaves the planes untouched.
 */
package jpeg.sampling;

public class NoOpPlaneFilter
implements BytePlaneFilter {
    @Override
    public void filter(byte[][][] planes) {
    }
}
