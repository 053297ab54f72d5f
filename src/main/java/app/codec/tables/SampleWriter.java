/*
 * Tile callback that converts one source pixel per call into the target stream.
 */
package app.codec.tables;

import bitmap.pixels.BitmapImage;
import app.image.tiff.io.ImageSource;
import app.tile.ByteStream;
import app.tile.TileGrid;

public class SampleWriter implements TileGrid.TileAction {
    public final ImageConverterBase codec;
    public final ImageSource source;
    public SampleWriter( ImageConverterBase conv, ImageSource img)
    {
        codec = conv;
        source = img;
    }

    @Override
    public void apply(int tileX, int tileY, int scanX, int scanY, ByteStream byteStream) {
        // Reads the source color at the scan position, maps it through the codec's mapIndex and
        // passes the result to its writePixel.
        int color = ((BitmapImage) source).getPixel(scanX, scanY);
        int index = codec.mapIndex(color);
        codec.writePixel(index, byteStream);
    }
}
