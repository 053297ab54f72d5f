/*
 * Draws an ellipse filling the cell, with a cross through its centre joining the midpoints of its
 * bounding box. Content goes into a box that WidgetPainter.fromBounds derives from the given
 * bounds. drawDecorations saves the canvas state, fills and outlines the shape, draws the cell
 * content, then restores the state.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeTextWriter extends BaseShape2 {
   public ShapeTextWriter(AbstractGraphicsContext canvasIn, float xIn, float yIn, ViewElement cell) {
      super(canvasIn, xIn, yIn, cell);
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      // Content goes in the rectangle inscribed in the ellipse.
      super.drawContent(WidgetPainter.fromBounds(bounds));
   }

   @Override
   public void drawDecorations() throws Exception {
      super.canvas.saveState();
      PageStyle pen = ShapeFactory.createPen(this.cell.frameHandle);
      float x = super.originX;
      float y = super.originY;
      float width = this.cell.width;
      float height = this.cell.height;
      if (!this.cell.resizeHandle.isEmpty()) {
         // The ellipse path only feeds the brush; the fill itself is drawn from the same rectangle
         // by fillEllipseShape.
         Path2 path = new Path2();
         path.addEllipse(x, y, width, height);
         Brush brush = ShapeFactory.createBrush(this.cell.resizeHandle, path);
         super.canvas.fillEllipseShape((PageStyle)null, brush, x, y, width, height);
      }

      if (!this.cell.frameHandle.isEmpty()) {
         // left, top, right and bottom midpoints; two lines form a cross inside the ellipse
         FloatPoint[] points = new FloatPoint[]{new FloatPoint(x, y + height / 2.0F), new FloatPoint(x + width / 2.0F, y), new FloatPoint(x + width, y + height / 2.0F), new FloatPoint(x + width / 2.0F, y + height)};
         // The same call as the fill, but with the pen and a null brush; the two cross lines
         // follow with the same pen.
         super.canvas.fillEllipseShape(pen, (Brush)null, x, y, width, height);
         super.canvas.strokeLineFromPoints(pen, points[0], points[2]);
         super.canvas.strokeLineFromPoints(pen, points[1], points[3]);
      }

      super.drawCellContent();
      // Pairs with saveState at the start and stays after drawCellContent, so state changed by the
      // content does not outlast this method.
      super.canvas.restoreState();
   }
}
