package app.codec.tables;

import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;

public class Rgb565Packer extends Rgb565Writer {
    public Rgb565Packer(RasterImage img, LockRequest req) {
        super(img, req);
    }

    @Override
    public int mapIndex(int key) {
        // Keeps the top five bits of each color channel
        int val = 0;
        // Output bit 15 is always 0. For 0x00FF8040 the result is 0x7E08.
        val |= (key >> 3) & 0x1F;
        val |= (key >> 6) & 0x3E0;
        val |= (key >> 9) & 0x7C00;
        return val;
    }
}
