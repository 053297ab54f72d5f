/*
 * Turns three-byte pixels into two-byte gray and alpha pairs. Source rows are read at the
 * inherited stride and destination rows written at the given stride.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToGrayAlpha extends PixelConverter {
  
  public RgbToGrayAlpha(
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
    // The first byte of every three is taken as gray. Alpha is always opaque.
    for (int idx = 0; idx < height; idx++) {
      int srcIndex = idx * sourceStride + srcOffset;
      int dstIndex = idx * dstStride + dstOffset;
      // srcIndex moves by three in the loop update, so it stays on each pixel's first byte while
      // both destination bytes are written. Destination rows need 2 * width bytes.
      for (int jdx = 0; jdx < width; jdx++, srcIndex += 3) {
        dstBuffer[dstIndex++] = srcBuffer[srcIndex];
        dstBuffer[dstIndex++] = (byte) 0xFF;
      }
    }
  }
}
