/*
 * Mutable pair of float x and y coordinates, set by the constructor.
 */
package app.layout;

public final class FloatPoint {
   public float x;
   public float y;

   public FloatPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
