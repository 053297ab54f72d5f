/*
 * Draws a right triangle inside an element's box and places a text box inside the triangle.
 * element.spacing picks which corner holds the right angle, and createPath and clampBounds repeat
 * the same corner choice, so the two must change together.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class TriangleCalloutShape extends ElementRenderer {
   @Override
   public Path2 createPath(Bounds bounds) {
      Path2 path = new Path2();
      FloatPoint[] points = new FloatPoint[3];
      // The right angle sits at (startX, startY + height) for 1, (startX, startY) for 2, (startX +
      // width, startY) for 3 and (startX + width, startY + height) for 4; the other two points are
      // the adjacent corners.
      switch (this.element.spacing) {
         case 1:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + bounds.width, this.startY + bounds.height);
            points[2] = new FloatPoint(this.startX, this.startY + bounds.height);
            break;
         case 2:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + bounds.width, this.startY);
            points[2] = new FloatPoint(this.startX, this.startY + bounds.height);
            break;
         case 3:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + bounds.width, this.startY);
            points[2] = new FloatPoint(this.startX + bounds.width, this.startY + bounds.height);
            break;
         case 4:
            points[0] = new FloatPoint(this.startX + bounds.width, this.startY);
            points[1] = new FloatPoint(this.startX + bounds.width, this.startY + bounds.height);
            points[2] = new FloatPoint(this.startX, this.startY + bounds.height);
      }

      // Three edges joined end to start and then closed form the outline.
      path.addEdge(points[0], points[1]);
      path.addEdge(points[1], points[2]);
      path.addEdge(points[2], points[0]);
      path.close();
      return path;
   }

   @Override
   public Bounds clampBounds(Bounds bounds) {
      FloatPoint[] points = new FloatPoint[3];
      // The size comes from element.getBounds(), not from the bounds passed in; the passed object
      // is overwritten in place and returned.
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      switch (this.element.spacing) {
         case 1:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + width, this.startY + height);
            points[2] = new FloatPoint(this.startX, this.startY + height);
            // The text box is half as wide and 0.3 as tall as the shape and sits toward the
            // right-angle corner. For example, startX 10, startY 20, width 200 and height 100 give
            // a box at (30, 80) of 100 by 30, whose top-right corner touches the slanted edge at
            // (130, 80).
            bounds.x = points[0].x + width * 0.1F;
            bounds.y = points[0].y + height * 0.6F;
            bounds.width = width * 0.5F;
            break;
         case 2:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + width, this.startY);
            points[2] = new FloatPoint(this.startX, this.startY + height);
            bounds.x = points[0].x + width * 0.1F;
            bounds.y = points[0].y + height * 0.1F;
            bounds.width = width * 0.5F;
            break;
         case 3:
            points[0] = new FloatPoint(this.startX, this.startY);
            points[1] = new FloatPoint(this.startX + width, this.startY);
            points[2] = new FloatPoint(this.startX + width, this.startY + height);
            bounds.x = points[0].x + width * 0.4F;
            bounds.y = points[0].y + height * 0.1F;
            bounds.width = width * 0.5F;
            break;
         case 4:
            points[0] = new FloatPoint(this.startX + width, this.startY);
            points[1] = new FloatPoint(this.startX + width, this.startY + height);
            points[2] = new FloatPoint(this.startX, this.startY + height);
            bounds.x = points[2].x + width * 0.4F;
            bounds.y = points[0].y + height * 0.6F;
            bounds.width = width * 0.5F;
            break;
         default:
            // Other spacing values return the bounds unchanged.
            return bounds;
      }

      bounds.height = height * 0.3F;
      return bounds;
   }

   public TriangleCalloutShape(AbstractGraphicsContext context, float startX, float startY, ViewElement style) throws Exception {
      super(context, startX, startY, style);
   }
}
