package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.IntSource;
import app.drawing3.IntRectangle;

/**
 * Precomputes, for every possible packed source byte, the gray and alpha pairs of all the pixels it
 * holds: the BT.709 luma of the palette color, then its alpha.
 */
public class PaletteGrayAlphaBuilder extends IndexedPaletteConverter2 {
    @Override
    public byte[][] buildPalette(int[] int32Palette)
    {
        byte[][] table = new byte[256][];
        int size = this.bytesPerGroup * this.pixelsPerByte;
        for (int i = 0; i < 256; ++i)
        {
            table[i] = new byte[size];
            int index = 0;
            for (int j = 0; j < this.pixelsPerByte; )
            {
                // The first pixel comes from the highest bits of the packed byte.
                int c = int32Palette[i >> 8 - this.bitsPerPixel * ++j & this.maxIndex];
                double b = c & 255;
                double g = (c >> 8) & 255;
                double r = (c >> 16) & 255;
                table[i][index++] = (byte)(0.2126 * r + 0.7152 * g + 0.0722 * b);
                table[i][index++] = (byte)(c >>> 24);
            }
        }
        return table;
    }

    public PaletteGrayAlphaBuilder(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride, IntSource sourcePalette)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride, sourcePalette);
    }
}
