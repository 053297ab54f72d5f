/*
 * Builds a closed outline with a half-elliptical end and straight edges, and draws the shape's
 * content inside the middle two thirds of the bounds. cell.zoom values 1 or 2 and 3 or 4 choose
 * mirrored outlines with the arc at opposite ends. Any other value closes an empty path.
 */
package app.chart;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

public class EdgeShape extends BaseShape2 {
   @Override
   public Path2 createMatrix(Bounds bounds) {
      float left = bounds.x;
      float top = bounds.y;
      float width = bounds.width;
      float height = bounds.height;
      Path2 path = new Path2();
      switch (this.cell.zoom) {
         case 1:
         case 2: {
            path.arcTo((float) app.helpers.Calculations.scaleAddPlus(width, 2.0F, 3.0F, left), top, width / 3.0F, height, 270.0F, 180.0F);
            // With left 0 and width 60, arcOffset is 50 and innerX is 10, so the bottom edge runs
            // from x 50 back to x 10.
            float arcOffset = 5.0F * width / 6.0F;
            float bottom = top + height;
            float innerX = width / 6.0F + left;
            path.lineTo(left + arcOffset, bottom, innerX, bottom);
            path.lineTo(left, CellsCalculations.computeAndPlace(height, 2.0F, top, path, innerX, bottom, left), innerX, top);
            path.lineTo(innerX, top, left + arcOffset, top);
            break;
         }
         case 3:
         case 4: {
            path.arcTo(left, top, width / 3.0F, height, 90.0F, 180.0F);
            float sixth = width / 6.0F;
            float arcX = 5.0F * width / 6.0F + left;
            path.lineTo(left + sixth, top, arcX, top);
            float right = left + width;
            float middle = CellsCalculations.computeAndPlace(height, 2.0F, top, path, arcX, top, right);
            float bottom = top + height;
            path.lineTo(right, middle, arcX, bottom);
            path.lineTo(arcX, bottom, left + sixth, bottom);
         }
      }

      path.close();
      return path;
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      float left = bounds.x;
      float width = bounds.width;
      float top = bounds.y;
      float height = bounds.height;
      // Insets the bounds by width/6 on both sides: x 0 and width 60 give content at x 10 with
      // width 40, the span between the straight edges' ends.
      super.drawContent(new Bounds(left + width / 6.0F, top, 2.0F * width / 3.0F, height));
   }

   public EdgeShape(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
      super(canvas, x, y, cell);
   }
}
