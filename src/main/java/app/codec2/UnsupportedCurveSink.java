/*
 * Color interpolator that ignores its image info and throws UnsupportedOperationException on every
 * interpolate call.
 */
package app.codec2;

public final class UnsupportedCurveSink extends ColorInterpolator {
    public UnsupportedCurveSink(TiffImageInfo info) {
    }

    @Override
    public final void interpolate(float first, float second, float third, float[] result) {
        throw new UnsupportedOperationException();
    }
}
