package app.layout.support;

import app.codec2.Bitmap2;
import app.codec2.Matrix2;

/** Mirror images of glyph paths. */
public final class GlyphTransforms {
   private GlyphTransforms() {
   }

   /**
    * A copy mirrored across the y axis (x becomes -x), or across the x axis when vertical. The
    * source path is left as it is.
    */
   public static Bitmap2 flip(Bitmap2 path, boolean vertical) {
      Bitmap2 copy = path.duplicate(true);
      Matrix2 m = new Matrix2();
      if(vertical) {
         m.scale(1.0F, -1.0F);
      } else {
         m.scale(-1.0F, 1.0F);
      }

      copy.transform(m);
      return copy;
   }
}
