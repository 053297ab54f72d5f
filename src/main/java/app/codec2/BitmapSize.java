package app.codec2;

/**
 * The size of an image in pixels with its position and its horizontal and vertical resolution in
 * dots per inch. A resolution that is not positive is taken as 96.
 */
public final class BitmapSize {
    public int x;
    public int y;
    public int width;
    public int height;
    public double dpiX;
    public double dpiY;

    public BitmapSize(int x, int y, int width, int height, double dpiX, double dpiY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.dpiX = dpiX > 0 ? dpiX : 96.0;
        this.dpiY = dpiY > 0 ? dpiY : 96.0;
    }

    /** Width in the low and height in the high 32 bits. */
    public long getSize() {
        return FontUtils.packInts(this.width, this.height);
    }

    public static BitmapSize create(int width, int height, double dpi) {
        return new BitmapSize(0, 0, width, height, dpi, dpi);
    }

    public static BitmapSize create(int width, int height, double dpiX, double dpiY) {
        return new BitmapSize(0, 0, width, height, dpiX, dpiY);
    }

    public static BitmapSize create(int x, int y, int width, int height, int dpiX, int dpiY) {
        return new BitmapSize(x, y, width, height, dpiX, dpiY);
    }

    public static BitmapSize of(int width, int height, double dpiX, double dpiY) {
        return create(width, height, dpiX, dpiY);
    }

    public static BitmapSize ofUniformDpi(int width, int height, double dpi) {
        return create(width, height, dpi);
    }

    public static BitmapSize fromSize(int width, int height, double dpi) {
        return create(width, height, dpi);
    }

    public static BitmapSize fromSizeAndResolution(int width, int height, double dpiX, double dpiY) {
        return create(width, height, dpiX, dpiY);
    }

    public static BitmapSize ofRegion(int x, int y, int width, int height, double dpiX, double dpiY) {
        return new BitmapSize(x, y, width, height, dpiX, dpiY);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPixelWidth() {
        return this.width;
    }

    public int getPixelHeight() {
        return this.height;
    }

    /** Bits per pixel, where the probe that made this size read them; 0 when it read none. */
    public int bitCount;

    /** Colours of the palette, where the probe that made this size read them; 0 when it read none. */
    public int colorCount;

    public int getBitCount() {
        return this.bitCount;
    }

    public int getColorCount() {
        return this.colorCount;
    }

    public double getHorizontalResolution() {
        return this.dpiX;
    }

    public double getVerticalResolution() {
        return this.dpiY;
    }

    public double getXResolution() {
        return this.dpiX;
    }

    public double getYResolution() {
        return this.dpiY;
    }

    /** The width in points (1/72 inch). */
    public double widthInPoints() {
        return this.width * 72.0 / this.dpiX;
    }

    /** The height in points (1/72 inch). */
    public double heightInPoints() {
        return this.height * 72.0 / this.dpiY;
    }

    public double getWidthPoints() {
        return widthInPoints();
    }

    public double getHeightPoints() {
        return heightInPoints();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BitmapSize)) {
            return false;
        }
        BitmapSize other = (BitmapSize) obj;
        return this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height
                && this.dpiX == other.dpiX && this.dpiY == other.dpiY;
    }

    @Override
    public int hashCode() {
        return (this.width * 31 + this.height) * 31 + DoubleFormatter.hashDouble(this.dpiX) ^ DoubleFormatter.hashDouble(this.dpiY);
    }
}
