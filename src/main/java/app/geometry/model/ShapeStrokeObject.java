/*
 * Record carrying a rect, flags, a float x and y, and a pen object over the inherited header.
 * equals checks them in that order after the header, and hashCode mixes them in the same order.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.imaging.core.metafile.objects.GlyphRun;
import app.wmf.math.ValueConverter;

public class ShapeStrokeObject extends BaseRecordAbstractTwo {
   public long flags;
   public GlyphRun pen;
   public Rectangle rect;
   public float x;
   public float y;

   public ShapeStrokeObject(RecordHeader header) {
      super(header);
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = ValueConverter.referenceEquals((Object)null, obj);
      boolean defaultResult = false;
      if (result) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         ShapeStrokeObject other = (ShapeStrokeObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (ValueConverter.objectsEqual(this.rect, other.rect)) {
               result = defaultResult;
               if (this.flags == other.flags) {
                  result = defaultResult;
                  // The floats go through floatEquals rather than ==, and hashCode uses hashFloat
                  // to stay in step with this comparison.
                  if (ValueConverter.floatEquals(this.x, other.x)) {
                     result = defaultResult;
                     if (ValueConverter.floatEquals(this.y, other.y)) {
                        result = defaultResult;
                        if (ValueConverter.objectsEqual(this.pen, other.pen)) {
                           result = true;
                        }
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      int hash = super.hashCode() * 397;
      Rectangle rect = this.rect;
      // fieldHash is reused: it first holds the rect hash and later the pen hash, each 0 when the
      // field is null.
      int fieldHash;
      if (rect != null) {
         fieldHash = rect.hashCode();
      } else {
         fieldHash = 0;
      }

      // flags is truncated to int before mixing, so only its low 32 bits affect the hash.
      hash = (((hash ^ fieldHash) * 397 ^ (int)this.flags) * 397 ^ ValueConverter.hashFloat(this.x)) * 397 ^ ValueConverter.hashFloat(this.y);
      GlyphRun pen = this.pen;
      if (pen != null) {
         fieldHash = pen.hashCode();
      } else {
         fieldHash = 0;
      }

      return hash * 397 ^ fieldHash;
   }
}
