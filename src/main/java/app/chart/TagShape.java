/*
 * Builds a six-point outline with a pointed end and a notched end, and draws the cell's text
 * inside it. drawCellContent shifts the text rectangle by half the frame width, then narrows or
 * moves it by a ninth of the cell width depending on alignH. It draws the text unless the text is
 * a single newline. createMatrix points the outline right for zoom 1 or 2, mirrors it for 3 or 4,
 * and returns an empty path for any other value.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class TagShape extends BaseShape2 {
   @Override
   public void drawCellContent() throws Exception {
      if (this.canvas == null) {
         throw new NullPointerException();
      }

      Bounds rect = this.cell.getRect();
      if (!this.cell.frameHandle.isNone()) {
         rect.translate(-(this.cell.frameHandle.width / 2.0F), -(this.cell.frameHandle.width / 2.0F));
      }

      float inset = this.cell.getRect().width / 9.0F;
      float fontOffset = ShapeFactory.fontScale(this.cell.font.getSize());
      // alignH 0 or 8 trims the right side, while 7 or 9 moves x right without shrinking the
      // width; other values keep the rectangle. A width of 90 gives an inset of 10.
      switch (this.cell.alignH) {
         case 0:
         case 8:
            // The font-based offset is applied only when the data source's right value truncates
            // to zero.
            if ((int)this.cell.dataSource.right == 0) {
               rect.width -= fontOffset;
            }

            rect.width -= inset;
            break;
         case 7:
         case 9:
            if ((int)this.cell.dataSource.left == 0) {
               rect.x += fontOffset;
            }

            rect.x += inset;
      }

      if (!this.cell.text.equals("\n")) {
         ShapeFactory.drawText(this.canvas, this.cell, rect, this.cell.text, this.cell.strokeWidth, this.cell.font, this.cell.fillColor, this.cell.alignH, this.cell.alignV);
      }
   }

   @Override
   public Path2 createMatrix(Bounds bounds) {
      float left = bounds.x;
      float top = bounds.y;
      float width = bounds.width;
      float height = bounds.height;
      // With no transform items and a width of 100, pointDepth is 100 - 73.43981 = 26.56019, which
      // is the horizontal depth of both the point and the notch.
      float pointDepth = width - (this.cell.transformMatrix.items.size() > 0 ? CellsCalculations.scaleGroupRatio(((Attribute2)this.cell.transformMatrix.items.get(0)).value, 21600.0F, width) : 0.7343981F * width);
      Path2 path = new Path2();
      FloatPoint[] points = new FloatPoint[6];
      switch (this.cell.zoom) {
         case 1:
         case 2: {
            float right = width + left;
            float innerX = right - pointDepth;
            float middleY = height / 2.0F + top;
            float bottom = top + height;
            points[0] = new FloatPoint(left, top);
            points[1] = new FloatPoint(innerX, top);
            points[2] = new FloatPoint(right, middleY);
            points[3] = new FloatPoint(innerX, bottom);
            points[4] = new FloatPoint(left, bottom);
            points[5] = new FloatPoint(left + pointDepth, middleY);
            path.addPolygon(points);
            return path;
         }
         case 3:
         case 4: {
            float right = width + left;
            float innerX = left + pointDepth;
            float middleY = height / 2.0F + top;
            float bottom = top + height;
            points[0] = new FloatPoint(right, top);
            points[1] = new FloatPoint(innerX, top);
            points[2] = new FloatPoint(left, middleY);
            points[3] = new FloatPoint(innerX, bottom);
            points[4] = new FloatPoint(right, bottom);
            points[5] = new FloatPoint(right - pointDepth, middleY);
            // The mirrored outline is built from six line segments that end back at points[0],
            // rather than from one polygon.
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[0]);
            return path;
         }
         default:
            return path;
      }
   }

   public TagShape(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
      super(canvas, x, y, cell);
   }
}
