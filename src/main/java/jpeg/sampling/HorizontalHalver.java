/*
 * Halves each row's width by averaging adjacent pairs, keeping the row count.
 */
package jpeg.sampling;

public class HorizontalHalver
implements ShortPlaneResampler {
    @Override
    public short[][] resample(short[][] in) {
        short[][] out = new short[in.length][];
        for (int y = 0; y < in.length; ++y) {
            out[y] = new short[in[y].length / 2];
            // rounding alternates between down and up
            int bias = 0;
            for (int x = 0; x < out[y].length; ++x) {
                // The sum plus bias is shifted right by one; the pair 1 and 2 gives 1 at even x
                // and 2 at odd x.
                out[y][x] = (short)(in[y][2 * x] + in[y][2 * x + 1] + bias >> 1);
                bias ^= 1;
            }
        }
        return out;
    }
}
