/*
 * Copies rows of three-byte pixels while swapping the first and third byte of each pixel, leaving
 * the middle byte in place. Each row's start is computed from the row number, so a row never
 * depends on where the previous row ended.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class ChannelReverse3 extends PixelConverter {
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            // Source rows are spaced by the inherited sourceStride field, and the rowStride
            // parameter is not used here. Destination rows use the destinationStride parameter.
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
                sourceRowIndex1++;
                sourceRowIndex = sourceRowIndex1;
                // Bytes go out in reverse order, so a source pixel 10, 20, 30 is written as 30,
                // 20, 10.
                destination[destinationRowIndex] = b;
                ++destinationRowIndex;
                destination[destinationRowIndex] = g;
                ++destinationRowIndex;
                destination[destinationRowIndex] = r;
                ++destinationRowIndex;
            }
        }
    }
    public ChannelReverse3(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }
}
