/*
 * An image effect that edits the given pixel buffer in place and reports a shared singleton as its
 * style. It declares no fields, so any two instances compare equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class AlphaChannelFormat extends ImageEffect implements StyleProvider3, TaggedMarker {
  @Override
  public boolean equals(Object obj) {
    AlphaChannelFormat other = ObjectConverter.castOrNull(obj, AlphaChannelFormat.class);
    return other != null;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Clears the alpha byte of every pixel that is not fully opaque.
   */
  @Override
  public PixelImage transform(PixelImage image, StyleHost host, ColorValue2 color) {
    int offset = 0;

    // The pixel array is read again on each pass, and the loop ends only when the offset reaches
    // its length.
    while (true) {
      byte[] pixels = image.pixels;
      if (offset >= pixels.length) {
        // The same image object is returned, with its bytes changed in place.
        return image;
      }

      // Pixels are taken as 4-byte groups with the alpha in the last byte. For example, offset 8
      // tests index 11, and a value of 200 there becomes 0.
      int alphaIndex = offset + 3;
      if ((pixels[alphaIndex] & 255) < 255) {
        pixels[alphaIndex] = 0;
      }

      offset += 4;
    }
  }

  @Override
  public BaseEffect getStyle() {
    // Every instance returns the same shared AlphaClearer instance.
    return AlphaClearer.INSTANCE;
  }

  public AlphaChannelFormat(ParentProvider parent) {
    super(parent);
  }
}
