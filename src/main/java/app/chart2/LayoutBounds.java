/*
 * Stores a rectangle's top-left and bottom-right corners as start and end points, then builds
 * bounds as a new Rect2 from copies of those points instead of keeping the argument. The width,
 * height, scale and flag fields are not set by the constructor and keep the Java defaults of zero
 * or false.
 */
package app.chart2;

public class LayoutBounds {
   public PointValue start;
   public PointValue end;
   public double startX;
   public double startY;
   public double width;
   public double height;
   public boolean fixed;
   public Rect2 bounds;
   public double scale;
   public boolean changed;

   public LayoutBounds(Rect2 bounds) {
      this.start = new PointValue();
      this.end = new PointValue();
      this.bounds = new Rect2();
      double left = bounds.left;
      double top = bounds.top;
      this.start = new PointValue(left, top);
      double right = bounds.right;
      double bottom = bounds.bottom;
      this.end = new PointValue(right, bottom);
      PointValue startCopy = this.start.copy();
      PointValue endCopy = this.end.copy();
      double x1 = startCopy.x;
      double y1 = startCopy.y;
      double x2 = endCopy.x;
      double y2 = endCopy.y;
      this.bounds = new Rect2(x1, y1, x2, y2);
   }
}
