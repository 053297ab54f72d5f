/*
 * Builds a 256-row table that maps every possible packed source byte to the gray values of the
 * pixels it holds, written as three equal bytes per pixel. Each pixel's index is looked up in
 * int32Palette, whose entries carry blue in bits 0-7, green in bits 8-15 and red in bits 16-23.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class GrayPaletteBuilder extends IndexedPaletteConverter2 {
    @Override
    public byte[][] buildPalette( int[] int32Palette )
    {
        byte[][] table = new byte[256][];
        // Each inner pass writes three bytes, so size must be at least 3 times pixelsPerByte.
        int size = this.bytesPerGroup * this.pixelsPerByte;
        for (int i = 0; i < 256; ++i)
        {
            table[i] = new byte[size];
            int j = 0;
            int index = 0;
            // j is advanced inside the shift expression
            for (; j < this.pixelsPerByte; )
            {
                // With 4 bits per pixel and maxIndex 15, byte 0xAB yields index 0xA on the first
                // pass (shift 4) and 0xB on the second pass (shift 0), so the leftmost pixel comes
                // first.
                int k = i >> 8 - this.bitsPerPixel * ++j;
                k &= this.maxIndex;
                int c = int32Palette[k];
                double b = (byte)(c & 255) & 255;
                double g = (byte)((c >> 8) & 255) & 255;
                double r = (byte)((c >> 16) & 255) & 255;
                byte gray = (byte)(0.2126 * r + 0.7152 * g + 0.0722 * b);
                table[i][index] = gray;
                ++index;
                table[i][index] = gray;
                ++index;
                table[i][index] = gray;
                ++index;
            }
        }
        return table;
    }
    public GrayPaletteBuilder(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride, IntSource sourcePalette)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride, sourcePalette);
    }
}
