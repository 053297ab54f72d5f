/*
 * Halves a plane both ways by averaging each 2x2 block, summing four samples and shifting right by
 * two. Row count and row length both come from in.length / 2, so an 8-row input yields 4x4.
 */
package jpeg.sampling;

public class HalfDownsampler
implements ShortPlaneResampler {
    @Override
    public short[][] resample(short[][] in) {
        short[][] out = new short[in.length / 2][];
        int inX = 0;
        int inY = 0;
        int outY = 0;
        while (outY < in.length / 2) {
            out[outY] = new short[in.length / 2];
            int outX = 0;
            while (outX < in.length / 2) {
                out[outY][outX] = (short)((in[inY][inX] + in[inY][inX + 1] + in[inY + 1][inX] + in[inY + 1][inX + 1]) >> 2);
                ++outX;
                inX += 2;
            }
            ++outY;
            inY += 2;
            inX = 0;
        }
        return out;
    }
}
