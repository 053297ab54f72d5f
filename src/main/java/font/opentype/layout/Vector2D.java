/*
 * Holds a mutable pair of double coordinates and adds no behaviour beyond FontTableMarker.
 */
package font.opentype.layout;

public class Vector2D implements FontTableMarker {
   public double x;
   public double y;

   public Vector2D(double x, double y) {
      this.x = x;
      this.y = y;
   }
}
