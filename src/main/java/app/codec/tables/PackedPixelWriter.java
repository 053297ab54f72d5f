/*
 * Encodes each 32-bit ARGB color as eight bytes: three two-byte values looked up from a table
 * indexed by a color channel and alpha, then alpha scaled by 32. The table is read once into the
 * static ColorTables.cachedIndex and shared by all later calls.
 */
package app.codec.tables;

import app.imaging.codec2.ColorTables;
import app.io2.BinaryReader;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;
import app.tile.ByteStream;
import resource.ResourceLoader;

public class PackedPixelWriter extends Packed16Format {
    public final void writeMappedPair(ByteStream dst, int sampleA, int sampleB) {
        // The channel goes in the high byte and alpha in the low byte, so channel 200 with alpha
        // 255 reads entry 51455.
        int val = sampleA << 8 | sampleB;
        val &= 0xFFFF;
        // The lookup table is loaded lazily from the embedded resource on first use
        if ( ColorTables.cachedIndex == null )
        {
            app.io2.ByteStream resStream = ResourceLoader.load("System.Drawing.Imaging", "convert8to64PArgb.dat");
            ColorTables.cachedIndex = new int[(int)(resStream.length() / 2)];
            BinaryReader resReader = new BinaryReader(resStream);
            for ( int index = 0 ; index < ColorTables.cachedIndex.length ; index ++ )
                ColorTables.cachedIndex[index] = resReader.readShort();
            resReader.close();
        }
        val = ColorTables.cachedIndex[val];
        // Writes the looked-up value high byte first.
        dst.writeByte((byte) ((val >> 8) & 255));
        dst.writeByte((byte) (val & 255));
    }
    public PackedPixelWriter(RasterImage img, LockRequest req) {
        super(img, req);
    }
    
    @Override
    public void writePixel(int color, ByteStream dst) {
        int val;
        int a = (color >> 24) & 255, r = (color >> 16) & 255, g = (color >> 8) & 255, b = color & 255;
        // Channels go out in blue, green, red order, each paired with alpha.
        writeMappedPair(dst, b, a);
        writeMappedPair(dst, g, a);
        writeMappedPair(dst, r, a);
        // Alpha times 32, low byte first. For a=255: 8160 gives bytes 224 then 31.
        val = (a & 255) << 5;
        dst.writeByte((byte) (val & 255));
        dst.writeByte((byte) ((val >> 8) & 255));
    }
}
