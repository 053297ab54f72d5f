/*
 * Groups an optional transform matrix, blend pattern and focus scale, and sizes, compares, hashes
 * and prints them together. Each part counts toward the size only when it is present.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class TransformBlendData extends ObjectRecord {
   public TransformMatrix matrix;
   public BlendPatternData blendPattern;
   public FocusScaleData focusScale;

   @Override
   public int size() {
      // Absent parts add nothing; a matrix (24), a focus scale (12) and a blend pattern with three
      // positions (16) give 52.
      int size = 0;
      if (this.matrix != null) {
         // fixed size of the transform matrix
         size += 24;
      }

      if (this.focusScale != null) {
         size += this.focusScale.size();
      }

      if (this.blendPattern != null) {
         size += this.blendPattern.size();
      }

      return size;
   }

   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         TransformBlendData other = (TransformBlendData)obj;
         // All three parts are compared through objectsEqual, and every comparison runs even after
         // one fails.
         boolean equal = ValueConverter.objectsEqual(this.matrix, other.matrix);
         equal = equal & ValueConverter.objectsEqual(this.blendPattern, other.blendPattern);
         equal = equal & ValueConverter.objectsEqual(this.focusScale, other.focusScale);
         return equal;
      }
   }

   @Override
   public int hashCode() {
      int result = this.matrix != null ? this.matrix.hashCode() : 0;
      result = 397 * result ^ (this.blendPattern != null ? this.blendPattern.hashCode() : 0);
      // Hashes matrix, then blend pattern, then focus scale, with null parts counted as zero.
      return 397 * result ^ (this.focusScale != null ? this.focusScale.hashCode() : 0);
   }

   @Override
   public String toString() {
      return StringUtils.format("TransformMatrix: {0}, BlendPattern: {1}, FocusScaleData: {2}", this.matrix, this.blendPattern, this.focusScale);
   }
}
