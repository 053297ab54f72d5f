package f.g.a.mc.draw;

/**
 * Brings image data into a form a fixed-page package can hold: JPEG, PNG and TIFF data as they
 * are, any other image re-encoded as PNG.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    public static byte[] convert(byte[] data) throws Exception {
        if (ImageWriter.isJpeg(data) || ImageWriter.isPng(data) || ImageWriter.isTiff(data)) {
            return data;
        }
        app.codec2.RasterImage raster = new app.codec2.RasterImage(data);
        app.codec2.ByteBuffer2 png = new app.codec2.ByteBuffer2(0);
        raster.saveAsPng(png);
        return png.toArray();
    }
}
