/*
 * Maps 16-bit source pixels to fully opaque ARGB32 values for the Rgb16Format conversion path.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import gfx.bitmap.LockRequest;

public class Rgb565ToArgbConverter extends Rgb16Format {
    /**
     * Converts RGB555 to opaque ARGB32
     */
    @Override
    public int mapPixel(int rgb565) {
        int r5 = rgb565 >> 10 & 0x1F;
        int g6 = rgb565 >> 5 & 0x1F;
        int b5 = rgb565 & 0x1F;
        // Each 5-bit field widens to 8 bits by repeating its top bits: 31 gives 248|7 = 255, and
        // 16 gives 128|4 = 132.
        return (0xFF << 24) | (r5 << 3 | r5 >> 2) << 16 | (g6 << 3 | g6 >> 2) << 8 | (b5 << 3 | b5 >> 2);
    }

    public Rgb565ToArgbConverter(RasterImage info, LockRequest frame, BitmapInfo bmi) {
        super(info, frame, bmi);
    }

}
