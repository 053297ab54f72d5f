/*
 * Draws a triangle with its base along one side of the shape box and its tip on the opposite side,
 * and gives the inner content a smaller box inside it. createMatrix and drawContent compute the
 * same three points from the first transformMatrix item and cell.zoom, so the two must change
 * together.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class WedgeShape extends BaseShape2 {
   @Override
   public Path2 createMatrix(Bounds bounds) {
      Path2 path = new Path2();
      FloatPoint[] points = new FloatPoint[3];
      float tipX;
      // With an adjust item, tipX comes from its value, the width and 21600 through
      // CellsCalculations.scaleDivideGroup; without one, the tip is centred at half the width.
      if (this.cell.transformMatrix.items.size() > 0) {
         Attribute2 adjust = (Attribute2)this.cell.transformMatrix.items.get(0);
         tipX = CellsCalculations.scaleDivideGroup(adjust.value, bounds.width, 21600.0F);
      } else {
         tipX = bounds.width / 2.0F;
      }

      // Zoom 1 or 4 puts the tip on the baseY side with the base opposite; zoom 2 or 3 puts the
      // base on baseY with the tip opposite.
      switch (this.cell.zoom) {
         case 1:
         case 4:
            points[0] = new FloatPoint(tipX + this.baseX, this.baseY);
            points[1] = new FloatPoint(bounds.width + this.baseX, bounds.height + this.baseY);
            points[2] = new FloatPoint(this.baseX, bounds.height + this.baseY);
            break;
         case 2:
         case 3:
            points[0] = new FloatPoint(this.baseX, this.baseY);
            points[1] = new FloatPoint(bounds.width + this.baseX, this.baseY);
            points[2] = new FloatPoint(tipX + this.baseX, bounds.height + this.baseY);
      }

      path.addEdge(points[0], points[1]);
      path.addEdge(points[1], points[2]);
      path.addEdge(points[2], points[0]);
      path.close();
      return path;
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      FloatPoint[] points = new FloatPoint[3];
      float tipX;
      if (this.cell.transformMatrix.items.size() > 0) {
         Attribute2 adjust = (Attribute2)this.cell.transformMatrix.items.get(0);
         tipX = CellsCalculations.scaleDivideGroup(adjust.value, bounds.width, 21600.0F);
      } else {
         tipX = bounds.width / 2.0F;
      }

      switch (this.cell.zoom) {
         case 1:
         case 4:
            points[0] = new FloatPoint(tipX + this.baseX, this.baseY);
            points[1] = new FloatPoint(bounds.width + this.baseX, bounds.height + this.baseY);
            points[2] = new FloatPoint(this.baseX, bounds.height + this.baseY);
            break;
         case 2:
         case 3:
            points[0] = new FloatPoint(this.baseX, this.baseY);
            points[1] = new FloatPoint(bounds.width + this.baseX, this.baseY);
            points[2] = new FloatPoint(tipX + this.baseX, bounds.height + this.baseY);
      }

      // The content box starts at the midpoint between points[0] and points[2] and is half the
      // shape height tall. For example, width 100, height 80, baseX and baseY 0, no adjust item
      // and zoom 1 give points (50, 0), (100, 80) and (0, 80), and a box at (25, 40) of 50 by 40.
      float left = (points[2].x + points[0].x) / 2.0F;
      float top = (points[2].y + points[0].y) / 2.0F;
      float right = (points[1].x + points[0].x) / 2.0F;
      float height = bounds.height / 2.0F;
      super.drawContent(new Bounds(left, top, right - left, height));
   }

   public WedgeShape(AbstractGraphicsContext context, float startX, float startY, ViewElement element) {
      super(context, startX, startY, element);
   }
}
