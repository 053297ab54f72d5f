/*
 * Turns four-byte pixels into three-byte pixels by combining each of the first three source bytes
 * with the fourth. Each byte is first turned into an inverted fraction v = 1 - byte/255, so (1 -
 * v) gives back byte/255, and every output is built from products of those fractions. The output
 * bytes are taken, in order, from the third, second and first source byte.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class CmykToRgbConverter3 extends PixelConverter {
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            int destinationRowIndex = destinationStride * row + destinationIndex;
            // The row start is not derived from the row number here. Instead, sourceIndex itself
            // is advanced by sourceStride at the end of each row.
            int sourceRowIndex = sourceIndex;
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
                int sourceRowIndex4 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex4 + 1;
                double v4 = 1.0 - (source[sourceRowIndex4] & 255) / 255.0;
                sourceRowIndex = sourceRowIndex1;
                destination[destinationRowIndex] = (byte)( Calculations.nestedProductSum(
                        (1.0 - v3) * 255.0, (1.0 - v4), 255.0, 0.0));
                ++destinationRowIndex;
                // This equals the second byte times the fourth byte divided by 255, clamped to
                // 0..255 and then truncated. For example, 255 and 128 give 128.0, which is stored
                // as the bit pattern 0x80.
                destination[destinationRowIndex] = (byte)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, 255.0 * (1.0 - v2) * (1.0 - v4)));
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, 255.0 * (1.0 - v1) * (1.0 - v4)));
                ++destinationRowIndex;
            }
            sourceIndex += sourceStride;
        }
    }
    public CmykToRgbConverter3(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }
}
