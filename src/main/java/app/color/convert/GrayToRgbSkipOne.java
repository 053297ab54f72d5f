/*
 * Expands each two-byte source pixel into three copies of its first byte, dropping the second
 * byte, one row at a time.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class GrayToRgbSkipOne extends PixelConverter {
    public GrayToRgbSkipOne( int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace colorFormat, int destinationStride )
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), colorFormat, destinationStride);
    }
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            // Source rows are placed by the inherited sourceStride field and destination rows by
            // the destinationStride parameter, each multiplied by the row number.
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                byte value = source[sourceRowIndex];
                // Jumping by two moves to the first byte of the next pixel, so 7, 0, 9, 0 becomes
                // 7, 7, 7, 9, 9, 9.
                sourceRowIndex += 2;
                destination[destinationRowIndex] = value;
                ++destinationRowIndex;
                destination[destinationRowIndex] = value;
                ++destinationRowIndex;
                destination[destinationRowIndex] = value;
                ++destinationRowIndex;
            }
        }
    }
}
