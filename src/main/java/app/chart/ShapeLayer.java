/*
 * Draws an element as a four-cornered trapezoid whose wide edge depends on the orientation, and
 * places its content in the middle strip of the box.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class ShapeLayer extends ElementRenderer {
   public ShapeLayer(AbstractGraphicsContext context, float x, float y, ViewElement options) throws Exception {
      super(context, x, y, options);
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      float left = bounds.x;
      float width = bounds.width;
      float top = bounds.y;
      // Content starts a fifth of the width in and spans 60% of it, which centres it. For example,
      // x 0 and width 100 give x 20 and width 60.
      super.drawContent(new Bounds(left + width / 5.0F, top, bounds.width * 0.6F, bounds.height));
   }

   @Override
   public Path2 createPath(Bounds bounds) {
      float left = bounds.x;
      float top = bounds.y;
      float width = bounds.width;
      float height = bounds.height;
      FloatPoint[] points = new FloatPoint[4];
      int orientation = this.element.orientation;
      // Orientations 1 and 4 build the same points: full width at the top and inset 20% on each
      // side at the bottom. Orientations 2 and 3 are the reverse. For example, bounds (0, 0, 100,
      // 50) with orientation 1 give (0,0), (100,0), (80,50), (20,50).
      switch(orientation) {
      case 1:
         points[0] = new FloatPoint(left, top);
         points[1] = new FloatPoint(left + width, top);
         points[2] = new FloatPoint(left + 0.8F * width, top + height);
         points[3] = new FloatPoint(left + 0.2F * width, top + height);
         return CellsCalculations.createFromArray(points);
      case 2:
      case 3:
         points[0] = new FloatPoint(left + 0.2F * width, top);
         points[1] = new FloatPoint(left + 0.8F * width, top);
         points[2] = new FloatPoint(left + width, top + height);
         points[3] = new FloatPoint(left, top + height);
         return CellsCalculations.createFromArray(points);
      case 4:
         points[0] = new FloatPoint(left, top);
         points[1] = new FloatPoint(left + width, top);
         points[2] = new FloatPoint(left + 0.8F * width, top + height);
         points[3] = new FloatPoint(width * 0.2F + left, top + height);
         return CellsCalculations.createFromArray(points);
      default:
         // Other orientations leave the points unset.
         return CellsCalculations.createFromArray(points);
      }
   }
}
