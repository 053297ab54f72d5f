/*
 * Converts RGB pixels into four components with a shared black value, reading source pixels four
 * bytes apart. Each of the first three bytes is inverted to 1 - byte/255, and black is their
 * minimum. The other three values are rescaled by 1 minus black, and Calculations.nestedProductSum
 * produces each written byte.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToCmykTransform extends PixelConverter {
    public RgbToCmykTransform(int sourceStride2, int dpi, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace colorFormat, int destinationStride)
    {
        super(sourceStride2, dpi, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), colorFormat, destinationStride);
    }
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        // Reading CHANNELS.length requires ChannelLayout.CHANNELS to be non-null.
        int sourceWidth = ChannelLayout.CHANNELS.length;
        for (int row = 0; row < rowCount; row++)
        {
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                int sourceIndex2 = sourceRowIndex;
                int sourceRowIndex1 = sourceIndex2 + 1;
                byte r = source[sourceIndex2];
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                byte g = source[sourceRowIndex2];
                byte b = source[sourceRowIndex1];
                // Two increments after reading the third byte put the next pixel four bytes
                // further on, so the fourth source byte of every pixel is never read.
                sourceRowIndex1++;
                sourceRowIndex1++;
                sourceRowIndex = sourceRowIndex1;
                double v1 = 1.0 - (r & 255) / 255.0;
                double v2 = 1.0 - (g & 255) / 255.0;
                double v3 = 1.0 - (b & 255) / 255.0;
                // Starting the minimum from 1.0 keeps black at most 1. For source 200, 200, 100
                // the inverted values are about 0.216, 0.216 and 0.608, so black is about 0.216.
                double v4 = Math.min(1.0, v1);
                v4 = Math.min(v4, v2);
                v4 = Math.min(v4, v3);
                double v5 = 0.0;
                double v6 = 0.0;
                double v7 = 0.0;
                // Near-total black leaves the three rescaled values at 0 rather than dividing by
                // almost nothing. In the example above, the first two values become 0 and the
                // third becomes (0.608 - 0.216) / 0.784, about 0.5.
                if (ValueConverter.absDouble(v4 - 1.0) >= 0.001)
                {
                    v5 = (v1 - v4) / (1.0 - v4);
                    v6 = (v2 - v4) / (1.0 - v4);
                    v7 = (v3 - v4) / (1.0 - v4);
                }
                destination[destinationRowIndex] = (byte)(Calculations.nestedProductSum(
                        v5, 255.0, 255.0, 0.0));
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)(Calculations.nestedProductSum(
                        v6, 255.0, 255.0, 0.0));
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)(Calculations.nestedProductSum(
                        v7, 255.0, 255.0, 0.0));
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)(Calculations.nestedProductSum(
                        v4, 255.0, 255.0, 0.0));
                ++destinationRowIndex;
            }
        }
    }
}
