/*
 * Converts RGB pixels to Y, Cb and Cr bytes using integer arithmetic only. The constructor fills
 * eight 256-entry table segments, each holding one coefficient times every byte value in 16.16
 * fixed point. convertLine then adds three lookups for each output byte and shifts the sum right
 * by 16.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToYccFixedConverter extends PixelConverter {
    public final int[] yccTable = new int[2048];
    public RgbToYccFixedConverter(int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace destinationColorFormat, int destinationStride)
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), destinationColorFormat, destinationStride);
        for (int i = 0; i <= 255; ++i)
        {
            yccTable[i + 0] = toFixed(0.299) * i;
            yccTable[i + 256] = toFixed(0.587) * i;
            // The 32768 added to the blue part of Y is one half in 16.16, so the final sum rounds
            // instead of truncating.
            yccTable[i + 512] = toFixed(0.114) * i + 32768;
            yccTable[i + 768] = -toFixed(0.16874) * i;
            yccTable[i + 1024] = -toFixed(0.33126) * i;
            // 8388608 is 128 shifted left by 16, which centers chroma at 128, and 32767 rounds the
            // result. This segment also serves as the blue part of Cb and the red part of Cr,
            // since both use the weight 0.5.
            yccTable[i + 1280] = toFixed(0.5) * i + 8388608 + 32768 - 1;
            yccTable[i + 1536] = -toFixed(0.41869) * i;
            yccTable[i + 1792] = -toFixed(0.08131) * i;
        }
    }
    public static int toFixed( double value )
    {
        // For 0.299, 19595.26 + 0.5 truncates to 19595.
        return (int)(value * 65536.0 + 0.5);
    }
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
                byte r = source[sourceIndex2];
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                byte g = source[sourceRowIndex2];
                byte b = source[sourceRowIndex1];
                sourceRowIndex1++;
                // The second increment skips a fourth byte, so source pixels are four bytes apart.
                sourceRowIndex1++;
                sourceRowIndex = sourceRowIndex1;

                // Y
                destination[destinationRowIndex] = (byte)(yccTable[(r & 255)] + yccTable[256 + (g & 255)] +
                        yccTable[512 + (b & 255)] >> 16);
                ++destinationRowIndex;
                // Cb
                destination[destinationRowIndex] = (byte)(yccTable[768 + (r & 255)] + yccTable[1024 + (g & 255)] +
                        yccTable[1280 + (b & 255)] >> 16);
                ++destinationRowIndex;
                // Cr
                destination[destinationRowIndex] = (byte)(yccTable[1280 + (r & 255)] + yccTable[1536 + (g & 255)] +
                        yccTable[1792 + (b & 255)] >> 16);
                ++destinationRowIndex;
            }
        }
    }
}
