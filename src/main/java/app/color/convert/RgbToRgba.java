/*
 * Widens three-byte pixels to four bytes by copying the three bytes in their original order and
 * appending 0xFF as opaque alpha.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToRgba extends PixelConverter {
  
  public RgbToRgba(
      int srcStride,
      int width,
      int height,
      JpegColorSpace srcColorSpace,
      IntRectangle imageCoord,
      JpegColorSpace dstColorSpace,
      int sourceTransparentColorIndex) {
    super(
        srcStride,
        width,
        height,
        srcColorSpace,
        imageCoord.duplicate(),
        dstColorSpace,
        sourceTransparentColorIndex);
  }
  
  @Override
  public void convertLine(
      byte[] srcBuffer,
      int srcOffset,
      int position,
      int width,
      int height,
      byte[] dstBuffer,
      int dstOffset,
      int dstStride) {
    for (int idx = 0; idx < height; idx++) {
      int srcIndex = idx * sourceStride + srcOffset;
      int dstIndex = idx * dstStride + dstOffset;
      // Three source bytes and four destination bytes are used per pixel, so dstStride must be at
      // least 4 * width. Each row starts from its own stride offset, so row padding is not
      // touched.
      for (int jdx = 0; jdx < width; jdx++) {
        byte r = srcBuffer[srcIndex++];
        byte g = srcBuffer[srcIndex++];
        byte b = srcBuffer[srcIndex++];
        dstBuffer[dstIndex++] = r;
        dstBuffer[dstIndex++] = g;
        dstBuffer[dstIndex++] = b;
        dstBuffer[dstIndex++] = (byte) 0xFF;
      }
    }
  }
}
