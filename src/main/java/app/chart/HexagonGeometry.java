/*
 * Builds a hexagon outline as twelve lines: for each of six 60-degree steps, one line from a
 * corner to a middle point and one on to the next corner. Corners use the widened width s and the
 * height; middle points use offsets vx and vy derived from the first adjustment or a default.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class HexagonGeometry extends ElementRenderer {
   @Override
   public Path2 createPath(Bounds bounds) {
      float ax = bounds.x;
      float ay = bounds.y;
      float aw = bounds.width;
      float ah = bounds.height;
      float v = 28868.0F;
      if (this.element.segments != null && this.element.segments.items.size() > 0) {
         // Both branches give the height: if the width is larger, min is the height, otherwise max
         // is the height.
         float m = aw > ah ? Math.min(aw, ah) : Math.max(aw, ah);
         v = CellsCalculations.scaleListValue(this.element.segments.items, 0, m, 100000.0F);
      } else {
         float m = aw > ah ? Math.min(aw, ah) : Math.max(aw, ah);
         v = v * m / 100000.0F;
      }

      // Width divided by cos 30°, so a width of 100 gives s ≈ 115.47.
      float s = (float)((double)aw / Math.cos(0.5235987755982988D));
      float vy = Calculations.subtractDiffScaled(ah / 2.0F, v, 2.0F, ah);
      float vx = vy * s / ah;
      // Shifts left by half the extra width, (s − aw)/2, about 7.74 for width 100, keeping the
      // wider shape centred on the bounds.
      ax = (float)((double)ax - (double)s * (1.0D - Math.cos(0.5235987755982988D)) / 2.0D);
      // centre of the hexagon
      float cx = s / 2.0F + ax;
      float cy = ay + ah / 2.0F;
      Path2 geometry = new Path2();
      FloatPoint[] points = new FloatPoint[3];

      for(int k = 0; k < 6; ++k) {
         // For k = 0 the angles are −30°, 0° and 30°: two corners and the middle point between
         // them.
         int a1 = k * 60 - 30;
         int a2 = k * 60;
         int a3 = (k + 1) * 60 - 30;
         points[0] = new FloatPoint(
            (int)Calculations.cosRatioOffset((double)a1 * (Math.PI / 180), (double)s, 2.0, (double)cx),
            (int)Calculations.scaleAddPlus(-Math.sin((double)a1 * (Math.PI / 180)), (double)ah, 2.0, (double)cy)
         );
         points[2] = new FloatPoint(
            (int)Calculations.cosRatioOffset((double)a3 * (Math.PI / 180), (double)s, 2.0, (double)cx),
            (int)Calculations.scaleAddPlus(-Math.sin((double)a3 * (Math.PI / 180)), (double)ah, 2.0, (double)cy)
         );
         points[1] = new FloatPoint(
            (int)Calculations.scaleAddPlus(Math.cos((double)a2 * (Math.PI / 180)), (double)vx, 2.0, (double)cx),
            (int)Calculations.scaleAddPlus(-Math.sin((double)a2 * (Math.PI / 180)), (double)vy, 2.0, (double)cy)
         );
         geometry.addLine(points[0], points[1]);
         geometry.addLine(points[1], points[2]);
      }

      return geometry;
   }

   public HexagonGeometry(AbstractGraphicsContext g, float scaleX, float scaleY, ViewElement e) throws Exception {
      super(g, scaleX, scaleY, e);
   }
}
