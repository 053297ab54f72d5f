/*
 * Expands 5-6-5 packed 16-bit pixels to opaque ints with 8 bits per channel.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import gfx.bitmap.LockRequest;

public class Bgr565Format extends Rgb16Format {
    public Bgr565Format(RasterImage drawingGroup, LockRequest lockRequest, BitmapInfo region) {
        super(drawingGroup, lockRequest, region);
    }

    @Override
    public int mapPixel(int pixel) {
        int r = (pixel >> 11) & 0x1F;
        int g = (pixel >> 5) & 0x3F;
        int b = pixel & 0x1F;
        // Top bits are repeated into the low bits so full values stay full: 31 becomes 7 | 248 =
        // 255 and 63 becomes 3 | 252 = 255.
        r = (r >> 2) | (r << 3);
        g = (g >> 4) | (g << 2);
        b = (b >> 2) | (b << 3);
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }
}
