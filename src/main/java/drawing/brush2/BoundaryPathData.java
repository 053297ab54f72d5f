/*
 * Wraps one boundary path together with a stored path size, giving value equality, a hash and a
 * readable form over both fields.
 */
package drawing.brush2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public final class BoundaryPathData extends BrushBase {
   public PathData boundaryPath;
   public int pathSize;

   @Override
   public int size() {
      // Four bytes plus the path's own size; boundaryPath must be set, or this throws
      // NullPointerException.
      return 4 + this.boundaryPath.size();
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ObjectConverter.isInstanceOfType(obj, BoundaryPathData.class)) {
         BoundaryPathData other = (BoundaryPathData)obj;
         boolean equal = ValueConverter.objectsEqual(this.boundaryPath, other.boundaryPath);
         // pathSize is compared apart from the path, so equal paths with different stored sizes
         // are still unequal.
         equal = equal & this.pathSize == other.pathSize;
         return equal;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return 397 * (this.boundaryPath != null ? this.boundaryPath.hashCode() : 0) ^ this.pathSize;
   }

   @Override
   public String toString() {
      return StringUtils.format("BoundaryPathData: {0}, BoundaryPathSize: {1}", this.boundaryPath, this.pathSize);
   }
}
