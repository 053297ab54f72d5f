/*
 * Contract for turning one short sample plane into a resampled one.
 */
package jpeg.sampling;

public interface ShortPlaneResampler {
    public short[][] resample(short[][] samples);
}
