package app.chart;

/**
 * An image format that pictures, charts and pages are saved in. Formats are compared by identity;
 * DEFAULT names no format, so writers fall back to their own choice.
 */
public final class ChartOptions {
    public static final ChartOptions JPEG = new ChartOptions("JPEG");
    public static final ChartOptions PNG = new ChartOptions("PNG");
    public static final ChartOptions EMF = new ChartOptions("EMF");
    public static final ChartOptions WMF = new ChartOptions("WMF");
    public static final ChartOptions BMP = new ChartOptions("BMP");
    public static final ChartOptions GIF = new ChartOptions("GIF");
    public static final ChartOptions TIFF = new ChartOptions("TIFF");
    public static final ChartOptions SVG = new ChartOptions("SVG");
    /** The format whose text draws wider than measured at small sizes (metafile text): chart labels pad for it. */
    public static final ChartOptions WIDE_TEXT = EMF;
    public static final ChartOptions DEFAULT = new ChartOptions(null);
    /** JPEG under the name page rendering uses: it stamps the image 32bpp RGB without alpha (pixel format 139273). */
    public static final ChartOptions STAMPED_DRAWING = JPEG;
    /** TIFF under the name page rendering uses: a single page image can't be written as TIFF there. */
    public static final ChartOptions UNSUPPORTED = TIFF;
    /** EMF under the name page rendering uses: the page is written as a vector page through ByteUtil.renderPage. */
    public static final ChartOptions PAGED = EMF;
    /** GIF under the name page rendering uses: the image is written by ImageWriter.write, as the bitmap saver can't write GIF. */
    public static final ChartOptions WRITER_IMAGE = GIF;
    /** PNG and BMP under the names page rendering uses: the page image is saved by RasterImage.save. */
    public static final ChartOptions DRAWING = PNG;
    public static final ChartOptions ALTERNATE_DRAWING = BMP;
    /** Tiles and embedded images are written as PNG. */
    public static final ChartOptions imageFormat = PNG;
    public static final ChartOptions ENCODING = PNG;
    public static final ChartOptions defaultOptions = DEFAULT;

    public final String name;

    private ChartOptions(String name) {
        this.name = name;
    }

    public static ChartOptions createDefault() {
        return DEFAULT;
    }

    /** The format's name, or null for none. */
    public static String getFormatName(ChartOptions options) {
        return options == null ? null : options.name;
    }

    @Override
    public String toString() {
        return name == null ? "Default" : name;
    }
}
