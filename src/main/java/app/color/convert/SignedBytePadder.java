/*
 * Writes every source byte followed by two bytes of 128, so each single byte becomes a three-byte
 * group.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class SignedBytePadder extends PixelConverter {
    public SignedBytePadder( int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride )
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
    }

    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        int i = 0;
        int j = 0;
        // The loop runs over the whole source array from index 0 and ignores the index, stride and
        // count parameters. The destination must therefore hold three times source.length bytes.
        while (i < source.length)
        {
            destination[j++] = source[i++];
            destination[j++] = (byte)128;
            destination[j++] = (byte)128;
        }
    }
}
