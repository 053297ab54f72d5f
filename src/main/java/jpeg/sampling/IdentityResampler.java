/*
 * Returns the same input array; the factory picks this resampler for matching sampling.
 */
package jpeg.sampling;

public class IdentityResampler
implements ShortPlaneResampler {
    @Override
    public short[][] resample(short[][] in) {
        return in;
    }
}
