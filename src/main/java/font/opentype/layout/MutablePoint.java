/*
 * A point whose x and y can be shifted in place by translate. copy and copyAsObject both return a
 * separate MutablePoint with the same coordinates.
 */
package font.opentype.layout;

public class MutablePoint implements GradientStop {
   public double x;
   public double y;

   public MutablePoint(double x, double y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public final Object copyAsObject() {
      return new MutablePoint(this.x, this.y);
   }

   @Override
   public final GradientStop copy() {
      return new MutablePoint(this.x, this.y);
   }

   @Override
   public final void translate(double x, double y) {
      this.x += x;
      this.y += y;
   }
}
