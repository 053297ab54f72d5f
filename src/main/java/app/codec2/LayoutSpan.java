/*
 * Holds a kind code, four long extents and a Matrix2 shape, all public and mutable, and all set by
 * the constructor.
 */
package app.codec2;

public final class LayoutSpan {

   public LayoutSpan(final int kind, long xMin, long yMin, long xMax, long yMax, Matrix2 shape) {
      this.kind = kind;
      this.xMin = xMin;
      this.yMin = yMin;
      this.xMax = xMax;
      this.yMax = yMax;
      this.shape = shape;
   }

   public int kind;

   public long xMin = 0;

   public long yMin = 0;

   public long xMax = 0;

   public long yMax = 0;

   public Matrix2 shape;
}
