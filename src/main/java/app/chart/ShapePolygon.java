/*
 * Renders an element as a four-cornered outline that depends on element.direction. One vertical
 * side of the bounds is shortened to 80 percent of the height, which makes the top or bottom edge
 * slant. drawContent passes the parent renderer a box 80 percent as tall. For directions 1 and 4
 * that box is shifted down by 20 percent.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapePolygon extends ElementRenderer {
   @Override
   public Path2 createPath(Bounds bounds) {
      float x = bounds.x;
      float y = bounds.y;
      float width = bounds.width;
      float height = bounds.height;
      FloatPoint[] corners = new FloatPoint[4];
      int direction = this.element.direction;
      // Directions 1 and 4 lower the top-left or top-right corner to 20 percent of the height.
      // Directions 2 and 3 raise the bottom-left or bottom-right corner to 80 percent. Corners run
      // top-left, top-right, bottom-right, bottom-left.
      if (direction != 1) {
         if (direction != 2) {
            if (direction != 3) {
               if (direction == 4) {
                  corners[0] = new FloatPoint(x, y);
                  corners[1] = new FloatPoint(x + width, 0.2F * bounds.height + y);
                  corners[2] = new FloatPoint(x + width, y + height);
                  corners[3] = new FloatPoint(x, y + height);
               }
            } else {
               corners[0] = new FloatPoint(x, y);
               corners[1] = new FloatPoint(x + width, y);
               corners[2] = new FloatPoint(x + width, y + 0.8F * height);
               corners[3] = new FloatPoint(x, y + height);
            }
         } else {
            corners[0] = new FloatPoint(x, y);
            corners[1] = new FloatPoint(x + width, y);
            corners[2] = new FloatPoint(x + width, y + height);
            corners[3] = new FloatPoint(x, y + 0.8F * height);
         }
      } else {
         corners[0] = new FloatPoint(x, y + 0.2F * height);
         corners[1] = new FloatPoint(x + width, y);
         corners[2] = new FloatPoint(x + width, y + height);
         corners[3] = new FloatPoint(x, y + height);
      }

      return CellsCalculations.createFromArray(corners);
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      float x = bounds.x;
      float y = bounds.y;
      int direction = this.element.direction;
      // For a 100-unit-tall box at y 0, directions 1 and 4 draw content from y 20 to 100 and the
      // others from y 0 to 80. Either way the content stays clear of the slanted edge.
      if (direction == 1 || direction == 4) {
         y = bounds.y + bounds.height * 0.2F;
         x = bounds.x;
      }

      super.drawContent(new Bounds(x, y, bounds.width, bounds.height * 0.8F));
   }

   public ShapePolygon(AbstractGraphicsContext context, float left, float top, ViewElement style) throws Exception {
      super(context, left, top, style);
   }
}
