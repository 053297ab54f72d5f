/*
 * Packs colors with 8 bits per channel into 5-6-5 16-bit values.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import gfx.bitmap.LockRequest;

public class Rgb565Format extends Rgb565Writer {

    public Rgb565Format(RasterImage drawingGroup, LockRequest lockRequest) {
        super(drawingGroup, lockRequest);
    }

    @Override
    public int mapIndex(int value) {
        // Keeps the top 5, 6 and 5 bits of bytes 2, 1 and 0; alpha is dropped, and white becomes
        // 0xFFFF.
        int red = (value >> 8) & 0xF800;
        int green = (value >> 5) & 0x07E0;
        int blue = (value >> 3) & 0x001F;
        return red | green | blue;
    }
}
