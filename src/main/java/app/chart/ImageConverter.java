package app.chart;

import app.io2.ByteStream;
import app.io2.MemoryStream;

/**
 * Brings a picture's data into a form the sheet's bitmap decoding reads: the platform decoder
 * reads JPEG, PNG, BMP and GIF and the metafiles have a reader of their own, while TIFF data
 * (ImageTypes code 67) is re-encoded as PNG.
 */
public final class ImageConverter {

    private ImageConverter() {
    }

    public static boolean needsConversion(CellHost picture, int type) {
        return type == 67;
    }

    public static ByteStream convert(CellHost picture, ByteStream data) throws Exception {
        app.codec2.RasterImage raster = new app.codec2.RasterImage(CellsUtils.readStreamBytes(data, false));
        app.codec2.ByteBuffer2 png = new app.codec2.ByteBuffer2(0);
        raster.saveAsPng(png);
        return new MemoryStream(png.toArray());
    }
}
