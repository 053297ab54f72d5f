/*
 * Reduces three-byte pixels to one byte each by keeping only the first byte of every source pixel,
 * with no weighting of the other two.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToGray extends PixelConverter {
  
  public RgbToGray(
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
      for (int jdx = 0; jdx < width; jdx++) {
        dstBuffer[dstIndex++] = srcBuffer[srcIndex];
        // Steps to the next three-byte source pixel. The destination advances one byte per pixel,
        // so dstStride needs at least width bytes.
        srcIndex += 3;
      }
    }
  }
}
