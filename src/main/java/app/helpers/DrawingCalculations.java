package app.helpers;

import app.drawing3.RasterImage;

/**
 * The helpers of {@link Calculations} that work on the drawing types of app.drawing3, which build
 * after the runtime.
 */
public class DrawingCalculations extends RuntimeCalculations {

    public static int scaleAndOffset(RasterImage img, int factor, int base_) {
        return img.getStride() * factor + base_;
    }
}
