/*
 * Holds a child count and at most one child path, with a size that covers the child only when it
 * is present.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class ChildBlock extends ObjectRecord {
   public int childCount;
   public PathData child;

   @Override
   public int size() {
      // A missing child leaves just the four-byte count; a child of size 20 gives 24.
      return this.child != null ? 4 + this.child.size() : 4;
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         ChildBlock other = (ChildBlock)obj;
         boolean equal = this.childCount == other.childCount;
         return equal & ValueConverter.objectsEqual(this.child, other.child);
      }
   }

   @Override
   public int hashCode() {
      int result = 397 * this.childCount;
      return result ^ (this.child != null ? this.child.hashCode() : 0);
   }
}
