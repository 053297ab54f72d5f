/*
 * Unpacks 16-bit pixels, read low byte first, into three bytes per pixel. The low five-bit field
 * is written first, then bits 5 to 9, then bits 10 to 14; bit 15 is not read.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class Rgb555ToRgb extends PixelConverter {

  public Rgb555ToRgb(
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
    for (int i = 0; i < height; i++) {
      int srcIndex = i * sourceStride + srcOffset;
      int dstIndex = i * dstStride + dstOffset;
      for (int p = 0; p < width; p++) {
        // Each source pixel takes two bytes and each destination pixel three, so dstStride must be
        // at least 3 * width.
        int argbIndex = srcIndex + p * 2;
        int argb =
            (srcBuffer[argbIndex++] & 0xFF) | ((srcBuffer[argbIndex] & 0xFF) << 8);
        // expand the 5-bit channels to 8 bits, rounding to nearest
        dstBuffer[dstIndex++] =
            (byte) (int) ((argb & 0x1F) * 8.225806451612904 + 0.5);
        // The factor is 255 / 31. A field value of 31 gives 255.5, truncated to 255, and 16 gives
        // 132.1, stored as 132.
        int argbValue = (int) (((argb & 0x3E0) >> 5) * 8.225806451612904 + 0.5);
        dstBuffer[dstIndex++] = (byte) argbValue;
        argbValue = (int) (((argb & 0x7C00) >> 10) * 8.225806451612904 + 0.5);
        dstBuffer[dstIndex++] = (byte) argbValue;
      }
    }
  }
}
