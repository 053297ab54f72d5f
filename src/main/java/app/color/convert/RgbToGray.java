package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

/**
 * Takes the first byte of every three-byte source pixel as gray.
 */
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
    // Starts at index 0 and walks the whole source buffer, without regard to offsets, width,
    // height or strides. The destination needs one byte per three source bytes, rounded up.
    for (int srcIndex = 0, dstIndex = 0;
         srcIndex < srcBuffer.length;) {
      dstBuffer[dstIndex++] = srcBuffer[srcIndex];
      srcIndex += 3;
    }
  }
}
