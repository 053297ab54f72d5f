/*
 * Builds one 32-bit pixel from eight bytes, read as four little-endian 16-bit values.
 * ColorTables.componentTo8bit reduces each of the first three values to 8 bits, which go into bits
 * 0-7, 8-15 and 16-23. The two bytes of the fourth value go to encodeLevel, whose result is
 * shifted into the top byte.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.tile.ByteStream;
import app.imaging.codec2.ColorTables;
import gfx.bitmap.LockRequest;

public class PackedPixelReader extends Argb32Base {
    public PackedPixelReader(RasterImage rasterImage, LockRequest lockRequest, BitmapInfo bitmapInfo) {
        super(rasterImage, lockRequest, bitmapInfo);
    }

    @Override
    public int readPixel(ByteStream inputStream) {
        // Masking with 0xFF turns each signed byte into 0..255 before it is shifted.
        int low0 = 0xFF & inputStream.readByte();
        int high0 = 0xFF & inputStream.readByte();
        int low1 = 0xFF & inputStream.readByte();
        int high1 = 0xFF & inputStream.readByte();

        int green = 0xFF & inputStream.readByte();
        int blue = 0xFF & inputStream.readByte();
        int padLow = 0xFF & inputStream.readByte();
        int padHigh = 0xFF & inputStream.readByte();
        // Each 16-bit little-endian component is reduced to 8 bits.
        int component0 = 0xFF & ColorTables.componentTo8bit(low0 | (high0 << 8));
        int component1 = 0xFF & ColorTables.componentTo8bit(high1 << 8 | low1);
        int component2 = 0xFF & ColorTables.componentTo8bit(blue << 8 | green);
        return ((encodeLevel(padLow, padHigh) << 24) | (component2 << 16)
                | (component1 << 8) | component0);
    }
}
