/*
 * Renders a pentagon whose pointed side faces down in variants 1 and 4 and up in variants 2 and 3.
 * createPath places five points on the bounds. drawContent narrows the content area to the
 * rectangular 80% of the height, away from the point.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class PentagonShape3 extends ElementRenderer {
   @Override
   public void drawContent(Bounds bounds) throws Exception {
      float x = bounds.x;
      float y = bounds.y;
      int variant = this.element.variant;
      // For variants 2 and 3 the top moves down by 20% of the height, past the peak: with y 0 and
      // height 100, content spans 20 to 100. Other variants keep the top and span 0 to 80.
      float top = variant == 2 || variant == 3 ? bounds.y + bounds.height * 0.2F : y;
      super.drawContent(new Bounds(x, top, bounds.width, bounds.height * 0.8F));
   }

   @Override
   public Path2 createPath(Bounds bounds) {
      float x = bounds.x;
      float y = bounds.y;
      float width = bounds.width;
      float height = bounds.height;
      FloatPoint[] points = new FloatPoint[5];
      Path2 path;
      switch(this.element.variant) {
      case 1:
      case 4:
         points[0] = new FloatPoint(x, y);
         points[1] = new FloatPoint(x + width, y);
         // The straight sides end at 80% of the height, and the point sits at the bottom middle.
         points[2] = new FloatPoint(x + width, y + 0.8F * height);
         points[3] = new FloatPoint(x + 0.5F * width, y + height);
         points[4] = new FloatPoint(x, y + 0.8F * height);
         path = CellsCalculations.createFromArray(points);
         break;
      case 2:
      case 3:
         // The mirror of the case above: the sides start at 20% of the height, and the point is at
         // the top middle.
         points[0] = new FloatPoint(x, y + 0.2F * height);
         points[1] = new FloatPoint(x + 0.5F * width, y);
         points[2] = new FloatPoint(x + width, y + 0.2F * height);
         points[3] = new FloatPoint(x + width, y + height);
         points[4] = new FloatPoint(x, y + height);
         path = CellsCalculations.createFromArray(points);
         break;
      default:
         // other variants pass the points unset
         path = CellsCalculations.createFromArray(points);
      }

      return path;
   }

   public PentagonShape3(AbstractGraphicsContext context, float baseX, float baseY, ViewElement style) throws Exception {
      super(context, baseX, baseY, style);
   }
}
