/*
 * Reduces three-byte pixels, stored blue first and red last, to one gray byte per pixel. It uses
 * the weights 0.2126 for red, 0.7152 for green and 0.0722 for blue.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToGrayConverter3 extends PixelConverter {
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            // Source rows are spaced by the inherited sourceStride and destination rows by the
            // destinationStride parameter, so the two buffers may have different row widths.
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                int sourceIndex2 = sourceRowIndex;
                int sourceRowIndex1 = sourceIndex2 + 1;
                byte b = source[sourceIndex2];
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                byte g = source[sourceRowIndex2];
                byte r = source[sourceRowIndex1];
                sourceRowIndex1++;
                sourceRowIndex = sourceRowIndex1;

                // The weights add up to 1, so white 255, 255, 255 stays 255, and a pure red pixel
                // gives about 54.2.
                final double gray = 0.2126 * (r & 0xff) +
                        0.7152 * (g & 0xff) + 0.0722 * (b & 0xff);

                // The cast truncates, so 54.2 is stored as 54 and 255.0 as the bit pattern 0xFF.
                destination[destinationRowIndex] = (byte)gray;
                ++destinationRowIndex;
            }
        }
    }
    public RgbToGrayConverter3(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }
}
