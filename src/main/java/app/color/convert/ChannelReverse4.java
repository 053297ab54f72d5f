/*
 * Copies rows of four-byte pixels and reorders the bytes of each pixel: the first three are
 * reversed and the fourth stays last. Each row start is computed from the row number, using the
 * inherited sourceStride for the source and the destinationStride parameter for the destination.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class ChannelReverse4 extends PixelConverter {
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                int sourceIndex2 = sourceRowIndex;
                int sourceRowIndex1 = sourceIndex2 + 1;
                byte a = source[sourceIndex2];
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                byte r = source[sourceRowIndex2];
                int sourceRowIndex3 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex3 + 1;
                byte g = source[sourceRowIndex3];
                // The fourth byte is read at the running index, which is then stepped once more so
                // the next pixel begins four bytes after this one.
                byte b = source[sourceRowIndex1];
                sourceRowIndex1++;
                sourceRowIndex = sourceRowIndex1;
                // Output order is the third, second, first and fourth source byte, so a pixel 1,
                // 2, 3, 4 is written as 3, 2, 1, 4.
                destination[destinationRowIndex] = g;
                ++destinationRowIndex;
                destination[destinationRowIndex] = r;
                ++destinationRowIndex;
                destination[destinationRowIndex] = a;
                ++destinationRowIndex;
                destination[destinationRowIndex] = b;
                ++destinationRowIndex;
            }
        }
    }
    public ChannelReverse4(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }
}
