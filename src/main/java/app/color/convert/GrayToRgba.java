/*
 * Expands one-byte gray pixels into four-byte pixels. The gray value is copied into the first
 * three bytes and 0xFF is written as the fourth. Rows are walked with the inherited source stride
 * and the given destination stride.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class GrayToRgba extends PixelConverter {
  
  public GrayToRgba(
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
      // Each source pixel is one byte and each destination pixel four bytes, so dstStride must be
      // at least 4 * width for rows not to overlap.
      for (int jdx = 0; jdx < width; jdx++) {
        byte gray = srcBuffer[srcIndex + jdx];
        dstBuffer[dstIndex++] = gray;
        dstBuffer[dstIndex++] = gray;
        dstBuffer[dstIndex++] = gray;
        dstBuffer[dstIndex++] = (byte) 0xFF;
      }
    }
  }
}
