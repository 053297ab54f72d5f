package f.g.a.mc.draw;

/**
 * Position, pixel size and resolution (dots per inch) of an image, as read from its header.
 */
public class ImageInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public double horizontalResolution;
    public double verticalResolution;

    public ImageInfo(int x, int y, int width, int height, double horizontalResolution, double verticalResolution) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public static ImageInfo create(int width, int height, double horizontalResolution, double verticalResolution) {
        return new ImageInfo(0, 0, width, height, horizontalResolution, verticalResolution);
    }

    /** Width in points (1/72 inch) at the horizontal resolution. */
    public double getWidthInPoints() {
        return width * 72.0 / horizontalResolution;
    }

    public double getHeightInPoints() {
        return height * 72.0 / verticalResolution;
    }
}
