/*
 * Contract for steps that rewrite entries of the planes array they receive.
 */
package jpeg.sampling;

public interface BytePlaneFilter {
    public void filter(byte[][][] planes);
}
