/*
 * Base for color spaces that hold a kind code and a component count. fromId hands out one shared
 * instance per supported id, created on first request. getMinimum and getMaximum report 0 and 1
 * for any valid component.
 */
package app.codec2;

import app.helpers.Calculations;

public abstract class ColorSpace {
   public static ColorSpace gray;
   public static ColorSpace rgb;
   public static ColorSpace cmyk;
   public int kind;
   public int componentCount;

   public ColorSpace(int kind, int componentCount) {
      this.kind = kind;
      this.componentCount = componentCount;
   }

   public static ColorSpace fromId(int id) {
      // Only ids 1000, 1003 and 1004 are accepted. Each creation runs under the class lock, so
      // concurrent first calls still share a single instance.
      if (id != 1000) {
         if (id != 1003) {
            if (id != 1004) {
               throw new IllegalArgumentException("Unknown color space");
            } else {
               synchronized(ColorSpace.class) {
                  if (cmyk == null) {
                     cmyk = new EnclosingField(5, 3, true);
                  }

                  return cmyk;
               }
            }
         } else {
            synchronized(ColorSpace.class) {
               if (rgb == null) {
                  rgb = new EnclosingField(6, 1, false);
               }

               return rgb;
            }
         }
      } else {
         synchronized(ColorSpace.class) {
            if (gray == null) {
               gray = new EnclosingField(5, 3, false);
            }

            return gray;
         }
      }
   }

   public final float getMinimum(int component) {
      // Valid indices run from 0 to componentCount - 1; when componentCount is 0, every index
      // throws.
      if (component >= 0 && component <= this.componentCount - 1) {
         return 0.0F;
      } else {
         throw new IllegalArgumentException(Calculations.concatStringInt("Component index out of range: ", component));
      }
   }

   public final float getMaximum(int component) {
      if (component >= 0 && component <= this.componentCount - 1) {
         return 1.0F;
      } else {
         throw new IllegalArgumentException(Calculations.concatStringInt("Component index out of range: ", component));
      }
   }

   public abstract float[] toRgb(float[] components);
}
