/*
 * A block that carries bytes already in final form. Its type is 11, every flag maps to an empty
 * mask so none ever reads as set, and encode returns the stored array unchanged.
 */
package app.chart;

import java.util.HashMap;

public class RawBlock extends FlagBlock {
    public HashMap cache;

    public byte[] data;
    public int format = 3;

    public RawBlock(DrawingObject owner, byte[] source, int inFormat) {
        super(owner);
        data = source;
        this.format = inFormat;
    }


    @Override
    public int maskFor(int p_mask) {
        return 0;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public byte[] encode() throws Exception {
        return data;
    }
}
