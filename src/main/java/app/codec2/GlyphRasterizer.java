package app.codec2;

import app.layout.support.OutlineConverter;

/** Glyph outlines as paths in points at a font size. */
public final class GlyphRasterizer {
   private GlyphRasterizer() {
   }

   /**
    * The outline with page y downward (above the baseline is negative y), scaled from 20480 units
    * per em to fontSize points.
    */
   public static Bitmap2 render(SeparatorMarker outline, float fontSize) {
      Bitmap2 path = OutlineConverter.toBitmap(outline, true);
      Matrix2 m = new Matrix2();
      float scale = fontSize / 20480.0F;
      m.scale(scale, scale);
      path.transform(m);
      return path;
   }
}
