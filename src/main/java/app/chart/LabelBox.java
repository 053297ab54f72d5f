/*
 * Draws a cell's decoration as a right triangle. The triangle's corners are the top-left,
 * top-right and bottom-right of a 21600-unit square. drawDecorations wraps that path in a
 * ShapeGeometry2 with a matching 21600 extent. It then hands the shape to a Layout sized to the
 * cell, with the cell's frame color and frame width, to draw on the canvas.
 */
package app.chart;

import java.util.ArrayList;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class LabelBox extends BaseShape2 {
   /**
    * A right triangle in a 21600 by 21600 unit space. Its size matches the extent passed to
    * ShapeGeometry2, so it scales to the cell.
    */
   public static IntPoint[] pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600)};
   public static int[] segmentTypes = new int[]{2, 32768};
   public static IntPoint[] noPoints = new IntPoint[0];

   @Override
   public void drawDecorations() throws Exception {
      // The cell size is truncated to whole units before the bounds and layout are built.
      int width = (int)this.cell.width;
      int height = (int)this.cell.height;
      Bounds bounds = new Bounds(0.0F, 0.0F, (float)width, (float)height);
      ArrayList entries = this.cell.transformMatrix.items;
      ShapeGeometry2 spec = new ShapeGeometry2(pathPoints, segmentTypes, null, null, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, noPoints);
      Layout layout = new Layout(33, 0, 0, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, spec);
      layout.drawShape(this.canvas, this.cell, bounds);
   }

   public LabelBox(AbstractGraphicsContext context, float left, float top, ViewElement cell) {
      super(context, left, top, cell);
   }
}
