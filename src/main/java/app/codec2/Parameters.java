/*
 * Holds an enabled flag with values and weights arrays. The constructor stores the arrays by
 * reference, so later changes through the caller's arrays show here.
 */
package app.codec2;

public final class Parameters {
    public boolean enabled;
    public long[] values;
    public float[] weights;

    public Parameters(final boolean enabled, final boolean b, final boolean b2, final int n, final long[] array, final float[] array2) {
        this.enabled = enabled;
        values = array;
        weights = array2;
    }
}
