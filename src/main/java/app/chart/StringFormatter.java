package app.chart;

import app.layout.model.RasterImage;

/**
 * The picture of a picture fill: the image bytes, the decoded image once loaded, whether it is
 * tiled, and how far each side is cropped, in percent of the image size (negative values extend
 * it).
 */
public class StringFormatter {
    public byte[] source;
    public RasterImage cachedImage;
    public boolean tiled;
    public double offsetLeft;
    public double offsetTop;
    public double offsetRight;
    public double offsetBottom;

    /** The value kept within min and max. */
    public double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
