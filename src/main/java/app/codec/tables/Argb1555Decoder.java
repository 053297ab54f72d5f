/*
 * Unpacks a 16-bit color with one alpha bit and three 5-bit channels into 32-bit ARGB, turning the
 * alpha bit into 0 or 255.
 */
package app.codec.tables;

import app.image.model.BitmapInfo;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;

public class Argb1555Decoder extends Rgb16Format {
    public Argb1555Decoder(RasterImage img, LockRequest req, BitmapInfo data) {
        super(img, req, data);
    }

    @Override
    public int mapPixel(int color) {
        int a = (color >> 15) & 1, r, g, b;
        int clrA = (a == 1 ? 255 : 0);
        r = (color >> 10) & 31;
        g = (color >> 5) & 31;
        b = (color) & 31;
        
        // Repeats each channel's top bits below it, so 31 gives 248|7 = 255.
        r = (r >> 2) | (r << 3);
        g = (g >> 2) | (g << 3);
        b = (b >> 2) | (b << 3);

        return (clrA << 24) | (r << 16) | (g << 8) | (b);
    }
}
