/*
 * Rgb16Format subclass whose mapPixel always throws UnsupportedOperationException, so any
 * per-pixel conversion that reaches mapPixel fails on its first pixel.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import gfx.bitmap.LockRequest;

public class GrayscaleToRgbConverter extends Rgb16Format {

    public GrayscaleToRgbConverter(RasterImage info, LockRequest frame, BitmapInfo bmi) {
        super(info, frame, bmi);
    }

    @Override
    public int mapPixel(int pixel) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
