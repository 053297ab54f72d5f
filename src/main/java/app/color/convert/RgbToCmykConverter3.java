/*
 * Converts three-byte pixels into four-byte pixels with a separate black component. Each source
 * byte is inverted into v = 1 - byte/255, and the smallest of the three becomes the fourth output.
 * The other three outputs are each value minus that smallest one, divided by 1 minus the smallest,
 * and Calculations.nestedProductSum turns each of the four into a byte.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToCmykConverter3 extends PixelConverter {
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        // ChannelLayout.CHANNELS is dereferenced here, so it must be set before any conversion or
        // this line throws a NullPointerException.
        int sourceWidth = ChannelLayout.CHANNELS.length;
        for (int row = 0; row < rowCount; row++)
        {
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                int sourceIndex2 = sourceRowIndex;
                int sourceRowIndex1 = sourceIndex2 + 1;
                double v1 = 1.0 - (source[sourceIndex2] & 255) / 255.0;
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                double v2 = 1.0 - (source[sourceRowIndex2] & 255) / 255.0;
                int sourceRowIndex3 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex3 + 1;
                double v3 = 1.0 - (source[sourceRowIndex3] & 255) / 255.0;
                sourceRowIndex = sourceRowIndex1;
                double v4 = Math.min(v1, v2);
                v4 = Math.min(v4, v3);
                v4 = Math.min(v4, 1.0);
                double v5 = 0.0;
                double v6 = 0.0;
                double v7 = 0.0;
                // When the black value is within 0.001 of 1, the division would approach zero, so
                // the first three outputs stay 0. A source pixel 0, 0, 0 gives v = 1 everywhere
                // and takes this path.
                if (ValueConverter.absDouble(v4 - 1.0) >= 0.001)
                {
                    // For example, source 255, 128, 0 gives v values of 0, about 0.498 and 1, a
                    // black of 0, and fractions of 0, about 0.498 and 1.
                    v5 = (v1 - v4) / (1.0 - v4);
                    v6 = (v2 - v4) / (1.0 - v4);
                    v7 = (v3 - v4) / (1.0 - v4);
                }
                destination[destinationRowIndex] = (byte)Calculations.nestedProductSum(v5, 255.0, 255.0, 0.0);
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)Calculations.nestedProductSum(v6, 255.0, 255.0, 0.0);
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)Calculations.nestedProductSum(v7, 255.0, 255.0, 0.0);
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)Calculations.nestedProductSum(v4, 255.0, 255.0, 0.0);
                ++destinationRowIndex;
            }
        }
    }
    public RgbToCmykConverter3(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }
}
