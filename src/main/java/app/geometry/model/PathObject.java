/*
 * Record holding a handle number and a brush object over the inherited header. Equality needs the
 * inherited part, the handle and the brush to match, and the hash mixes the same three.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.FontTable;
import app.wmf.math.ValueConverter;

public class PathObject extends AbstractRecord2 {
   public FontTable brush;
   public long handle;

   public PathObject(RecordHeader header) {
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
         PathObject other = (PathObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (this.handle == other.handle) {
               result = defaultResult;
               if (ValueConverter.objectsEqual(this.brush, other.brush)) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      int hash = super.hashCode();
      // The handle is truncated to int. With an inherited hash of 0, a handle of 5 and no brush,
      // the result is 5 * 397 = 1985.
      hash = (hash * 397 ^ (int)this.handle) * 397;
      FontTable brush = this.brush;
      int brushHash;
      if (brush != null) {
         brushHash = brush.hashCode();
      } else {
         brushHash = 0;
      }

      return hash ^ brushHash;
   }
}
