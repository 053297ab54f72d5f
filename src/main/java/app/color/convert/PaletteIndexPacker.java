/*
 * Repacks rows of packed palette indices from the inherited source bit depth to the destination
 * bit depth. It uses a table built once in the constructor, which stores, for every possible
 * source byte, the destination bytes that byte expands into, placed 256 entries apart.
 * conversionMode decides how each index is carried over: 0 copies it, 1 matches its color in the
 * destination palette, and any other value uses a color-transform table. convertLine then only
 * copies table entries.
 */
package app.color.convert;

import com.aspose.slides.exceptions.ArgumentNullException;
import app.callback.ByteTransform;
import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class PaletteIndexPacker extends PixelConverter {
  
  /**
   * Entry idx + k * 256 is the k-th destination byte produced from source byte value idx, for k
   * below pixelsPerByte.
   */
  public final byte[] lookupTable;
  public final int bitsPerPixel2;
  public int pixelsPerByte;
  
  public PaletteIndexPacker(
      int srcStride,
      int width,
      int height,
      IntSource srcPalette,
      JpegColorSpace srcColorSpace,
      IntRectangle imageCoord,
      int sourceTransparentColorIndex,
      IntSource dstPalette,
      JpegColorSpace dstColorSpace,
      int conversionMode,
      ByteTransform grayTransform,
      int dstTransparentColorIndex) {
    super(
        srcStride,
        width,
        height,
        srcColorSpace,
        imageCoord.duplicate(),
        dstColorSpace,
        sourceTransparentColorIndex);
    if (srcPalette == null) {
      throw new ArgumentNullException("sourcePalette");
    }
    if (dstPalette == null) {
      throw new ArgumentNullException("destinationPalette");
    }
    int srcVolume = (int) ValueConverter.powerOrNaN(2.0, bitsPerPixel);
    int srcPixelsPerByte = Byte.SIZE / bitsPerPixel;
    int srcMaxValue = srcVolume - 1;
    int dstVolume = (int) ValueConverter.powerOrNaN(2.0, destBitsPerPixel);
    int dstMaxValue = dstVolume - 1;
    int dstPixelsPerByte = Byte.SIZE / destBitsPerPixel;
    // Example: a 2-bit source and a 4-bit destination hold 4 and 2 pixels per byte, so each source
    // byte yields 4 / 2 = 2 destination bytes.
    pixelsPerByte = srcPixelsPerByte / dstPixelsPerByte;
    // When the destination uses fewer bits per pixel, the division gives 0. Then one destination
    // byte is made per source byte, and all of its source pixels are packed into that byte's top
    // bits.
    if (pixelsPerByte == 0) {
      pixelsPerByte = 1;
      dstPixelsPerByte = srcPixelsPerByte;
    }
    // Number of source bits covered by one destination byte, used by convertLine to find the
    // starting table slot.
    bitsPerPixel2 = Byte.SIZE / pixelsPerByte;
    lookupTable = new byte[256 * pixelsPerByte];
    if (conversionMode == 1) {
      // source indices are resolved through the source palette and looked up in the destination palette
      int[] rgbIndex = PixelConverter.padPalette(srcPalette, bitsPerPixel).toArray();
      int lutIndex = 0;
      for (int idx = 0; idx < 256; idx++, lutIndex = 0) {
        for (int shift = Byte.SIZE - bitsPerPixel, p = 0;
             p < srcPixelsPerByte;
             p += dstPixelsPerByte) {
          byte b = 0;
          for (int jdx = 0, dstShift = Byte.SIZE - destBitsPerPixel; jdx < dstPixelsPerByte;
               jdx++, shift -= bitsPerPixel, dstShift -= destBitsPerPixel) {
            int index = dstPalette.get(rgbIndex[(idx >> shift) & srcMaxValue]);
            // Indices that do not fit the destination depth become the destination transparent
            // index.
            if (index > dstMaxValue) {
              index = dstTransparentColorIndex;
            }
            b = (byte) ((index << dstShift) & 0xFF | b & 0xFF);
          }
          lookupTable[idx + lutIndex] = b;
          lutIndex += 256;
        }
      }
    } else if (conversionMode == 0) {
      // source indices are copied directly
      for (int idx = 0; idx < 256; idx++) {
        int lutIndex = 0;
        for (int shift = Byte.SIZE - bitsPerPixel,
                 p = 0;
             p < srcPixelsPerByte;
             p += dstPixelsPerByte) {
          int b = 0;
          for (int jdx = 0, dstShift = Byte.SIZE - destBitsPerPixel;
               jdx < dstPixelsPerByte;
               jdx++, shift -= bitsPerPixel, dstShift -= destBitsPerPixel) {
            // With a 2-bit source and a 4-bit destination, source byte 0xD2 holds 3, 1, 0, 2. So
            // entry 0xD2 becomes 0x31 and entry 0xD2 + 256 becomes 0x02.
            int index = (idx >> shift) & srcMaxValue;
            if (index > dstMaxValue) {
              index = dstTransparentColorIndex;
            }
            b |= (index << dstShift) & 0xFF;
          }
          lookupTable[idx + lutIndex] = (byte) (b & 0xFF);
          lutIndex += 256;
        }
      }
    } else {
      // source indices are mapped through a table built from the color transform
      byte[] indexMap = PixelConverter.convertIndexed(
          grayTransform, srcColorSpace, dstColorSpace, srcVolume, dstVolume);
      for (int idx = 0; idx < 256; idx++) {
        int lutIndex = 0;
        for (int shift = Byte.SIZE - bitsPerPixel, p = 0;
             p < srcPixelsPerByte;
             p += dstPixelsPerByte) {
          byte b = 0;
          for (int jdx = 0, dstShift = Byte.SIZE - destBitsPerPixel;
               jdx < dstPixelsPerByte;
               jdx++, shift -= bitsPerPixel, dstShift -= destBitsPerPixel) {
            b = (byte) (b & 0xFF
                | ((indexMap[(idx >> shift) & srcMaxValue] & 0xFF) << dstShift) & 0xFF);
          }
          lookupTable[idx + lutIndex] = b;
          lutIndex += 256;
        }
      }
    }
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
    int srcAbsoluteWidth = bitsPerPixel * width + position;
    int srcLineSize = (srcAbsoluteWidth - 1) / Byte.SIZE - (position / Byte.SIZE) + 1;
    int dstAbsoluteOffset = position * pixelsPerByte / Byte.SIZE;
    // position is used as a bit offset into the row's first source byte. Example: a 2-bit source,
    // 4-bit destination, position 0 and width 5 span 10 bits, which gives 2 source bytes and 3
    // destination bytes.
    int dstWidth = (srcAbsoluteWidth * pixelsPerByte - 1) / Byte.SIZE - dstAbsoluteOffset + 1;
    int inLinePixel = (position / bitsPerPixel2) % pixelsPerByte;
    for (int i = 0; i < height; i++) {
      int srcIndex = i * sourceStride + srcOffset;
      int dstIndex = i * dstStride + dstOffset;
      int lutIndex = inLinePixel * 256;
      int pixelOffset = inLinePixel;
      int l = 0;
      for (int p = 0; p < srcLineSize; p++, srcIndex++, lutIndex = 0, pixelOffset = 0) {
        int b =
            srcBuffer[srcIndex] & 255;
        // The first source byte emits slots from pixelOffset on and later bytes emit all slots,
        // capped by the bytes left in the row. In the example above, the second byte emits just 1.
        int max = ValueConverter.min(
            ValueConverter.min(pixelsPerByte, pixelsPerByte - pixelOffset), dstWidth - l);
        for (int n = 0; n < max; n++, l++, lutIndex += 256) {
          dstBuffer[l + dstIndex] = lookupTable[b + lutIndex];
        }
      }
    }
  }
}
