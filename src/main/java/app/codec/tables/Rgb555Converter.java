package app.codec.tables;

import app.drawing3.RasterImage;
import gfx.bitmap.LockRequest;

public class  Rgb555Converter
        extends Rgb565Writer
{
        /**
         * Packs ARGB32 into 16 bits: one alpha bit and five bits each of red, green and blue
         */
        @Override
        public int mapIndex(int argb) {
        // Example: opaque white 0xFFFFFFFF packs to 0xFFFF. Input bit 31 becomes the single alpha
        // bit.
        return argb >> 3 & 0x1F | (argb >> 16 & 0x8000 | argb >> 9 & 0x7C00 | argb >> 6 & 0x3E0);
    }
    public Rgb555Converter(RasterImage info, LockRequest frame) {
        super(info, frame);
    }
}
