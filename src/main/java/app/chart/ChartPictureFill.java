package app.chart;

import app.layout.model.RasterImage;

/**
 * The picture of a chart element's fill (FillFormat2, fill type 4): the image bytes and type, the
 * decoded image once prepared, and how it covers the area: tiled (offset, scale, alignment,
 * mirroring), or by layout mode 0 stretched inside percentage offsets, 1 stacked, 2 stacked at
 * scaleValue per scaleUnit; stacks run horizontally or vertically.
 */
public class ChartPictureFill {
    public byte[] imageData;
    public int imageType;
    public RasterImage image;
    public boolean tiled;
    public double offsetX;
    public double offsetY;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public int alignment;
    public int mirrorType;
    public int layoutMode;
    public double leftPercent;
    public double topPercent;
    public double rightPercent;
    public double bottomPercent;
    public double scaleUnit = 1.0;
    public double scaleValue = 1.0;
    public boolean horizontal;

    /** Releases the decoded image. */
    public void dispose() {
        if (image != null) {
            image.dispose();
            image = null;
        }
    }
}
