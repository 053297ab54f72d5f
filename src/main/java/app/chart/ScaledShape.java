/*
 * Draws an arc path. clampBounds passes the bounds through the base clamp and then
 * computeArcBounds, and createPath sweeps from a start angle to an end angle read from the
 * element's segments.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class ScaledShape extends ElementRenderer {
   @Override
   public Bounds clampBounds(Bounds bounds) {
      return WidgetPainter.computeArcBounds(super.clampBounds(bounds));
   }

   @Override
   public Path2 createPath(Bounds bounds) {
      float startX = this.startX;
      float startY = this.startY;
      float width = bounds.width;
      float height = bounds.height;

      // The first two segment values go to divideListValue with this divisor; without segments the
      // angles stay at 38 and 270.
      float degreesPerUnit = 60000f;

      float start = 38.0f;
      float end = 270.0f;

      Path2 path = new Path2();
      SegmentList point2List = element.segments;
      if (point2List != null && point2List.items.size() > 0) {
         start = CellsCalculations.divideListValue(point2List.items, 0, degreesPerUnit);
         end = CellsCalculations.divideListValue(point2List.items, 1, degreesPerUnit);
      }

      float startAngle = start;
      // The sweep is end minus start, so the defaults give 232, and an end below the start gives a
      // negative sweep.
      float sweepAngle = end - start;

      path.addArc(startX, startY, width, height, startAngle, sweepAngle);

      path.finish();
      return path;
   }

   public ScaledShape(AbstractGraphicsContext grid, float startX, float startY, ViewElement p2) throws Exception {
      super(grid, startX, startY, p2);
   }
}
