/*
 * Doubles one component's plane horizontally: each row's quantIndex*8 bytes are written twice
 * over, and the new plane replaces planes[0][componentIndex].
 */
package jpeg.sampling;

import imaging.jpeg.ComponentSpec;

public class ByteReplicator
implements BytePlaneFilter {
    public final ComponentSpec sampler;
    public final int componentIndex;

    public ByteReplicator(ComponentSpec sampler, int componentIndex) {
        this.sampler = sampler;
        this.componentIndex = componentIndex;
    }

    @Override
    public void filter(byte[][][] planes) {
        // Output rows are twice quantIndex*8 wide and source rows are read at that same stride;
        // with quantIndex 2, each row reads 16 bytes and writes 32.
        int expectedWidth = this.sampler.quantIndex * 8 * 2;
        int height = planes[0][this.componentIndex].length / expectedWidth;
        byte[][] rv = new byte[height][expectedWidth];
        int rvLine = 0;
        int orgLine = 0;
        while (rvLine < height) {
            int rvPos = 0;
            for (int orgPos = 0; orgPos < this.sampler.quantIndex * 8; ++orgPos) {
                byte b = planes[0][this.componentIndex][orgLine * expectedWidth + orgPos];
                rv[rvLine][rvPos++] = b;
                rv[rvLine][rvPos++] = b;
            }
            ++rvLine;
            ++orgLine;
        }
        // The per-row arrays are flattened into a fresh contiguous array that takes the
        // component's place.
        planes[0][this.componentIndex] = new byte[height * expectedWidth];
        for (int i = 0; i < height; ++i) {
            System.arraycopy(rv[i], 0, planes[0][this.componentIndex], i * expectedWidth, expectedWidth);
        }
    }
}
