/*
 * Paints a cell's decoration by building a fixed shape geometry from the static point and mode
 * tables and handing it to a Layout, together with the cell's frame color, frame width and
 * resize-handle buffer.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class GradientOp extends BaseShape2
{
  public static IntPoint[] gradientPoints = { new IntPoint(0, 0), new IntPoint(10800, 0), new IntPoint(21600, 10800), new IntPoint(21600, 21600) };
  public static int[] modes = { 8193, 32768 };
  public static IntPoint[] emptyPoints = new IntPoint[0];
  
  @Override
  public void drawDecorations()
    throws Exception
  {
    // The casts truncate toward zero, so a left of 3.9 becomes 3.
    int i = (int)this.cell.left;
    int j = (int)this.cell.top;
    int k = (int)this.cell.width;
    int m = (int)this.cell.height;
    Bounds bounds = new Bounds(i, j, k, m);
    // The geometry frame is 21600 by 21600, with null for the three optional tables and an empty
    // trailing point array.
    ShapeGeometry2 geometry = new ShapeGeometry2(gradientPoints, modes, null, null, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, emptyPoints);
    Layout drawer = new Layout(37, i, j, k, m, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
    drawer.drawShape(this.canvas, this.cell, bounds);
  }
  
  public GradientOp(AbstractGraphicsContext context, float x, float y, ViewElement element)
  {
    super(context, x, y, element);
  }
}
