/*
 * Draws a cell's decoration as a shape built from the static anchor, index, connector and curve
 * tables, then draws the cell content. Each drawDecorations call first replaces durations from the
 * cell's transform matrix. It also fills a white buffer when the resize handle is empty. Both
 * values therefore depend on the cell at call time. All drawing happens between the canvas
 * saveState and restoreState calls.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class TransformOp
  extends BaseShape2
{
  public static IntPoint[] anchorPoints = { new IntPoint(-2147483648, 0), new IntPoint(0, -2147483647), new IntPoint(0, -2147483646), new IntPoint(-2147483648, 21600), new IntPoint(-2147483645, 21600), new IntPoint(21600, -2147483646), new IntPoint(21600, -2147483647), new IntPoint(-2147483645, 0), new IntPoint(-2147483648, 0), new IntPoint(Integer.MIN_VALUE, 0), new IntPoint(0, -2147483647), new IntPoint(0, -2147483646), new IntPoint(Integer.MIN_VALUE, 21600), new IntPoint(-2147483645, 21600), new IntPoint(21600, -2147483646), new IntPoint(21600, -2147483647), new IntPoint(-2147483645, 0) };
  public static int[] indices = { 42753, 1, 43009, 1, 42753, 1, 43009, 1, 24576, 33044, 42753, 1, 43009, 32768, 42753, 1, 43009, 32768 };
  public static IntPoint[] handlePoints = { new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800) };
  public static ConnectorData[] entries = { new ConnectorData(24576, 320, 327, 0), new ConnectorData(24576, 321, 327, 0), new ConnectorData(40960, 323, 0, 327), new ConnectorData(40960, 322, 0, 327), new ConnectorData(8322, 327, 0, 450), new ConnectorData(8192, 1028, 0, 10800), new ConnectorData(32768, 0, 0, 327), new ConnectorData(40960, 1030, 0, 1029), new ConnectorData(40960, 320, 0, 1031), new ConnectorData(40960, 321, 0, 1031), new ConnectorData(24576, 322, 1031, 0), new ConnectorData(24576, 323, 1031, 0), new ConnectorData(40960, 320, 0, 1029), new ConnectorData(40960, 321, 0, 1029), new ConnectorData(24576, 322, 1029, 0), new ConnectorData(24576, 323, 1029, 0) };
  public static CurveSpec[] rules = { new CurveSpec(new IntPoint(-2147483640, -2147483639), new IntPoint(-2147483638, -2147483637)) };
  /**
   * This is an instance field rather than a static one, because drawDecorations overwrites it on
   * each call; it holds 3600 only until the first call.
   */
  public int[] durations = { 3600 };
  
  @Override
  public void drawDecorations()
    throws Exception
  {
    int i = (int)this.cell.left;
    int j = (int)this.cell.top;
    int k = (int)this.cell.width;
    int m = (int)this.cell.height;
    Bounds bounds = new Bounds(i, j, k, m);
    this.canvas.saveState();
    // Only the first transform-matrix item is read, and its value is converted with
    // ByteUtil.toInt. With no items the value is 1800, not the field's initial 3600.
    if (this.cell.transformMatrix.items.size() > 0) {
      this.durations = new int[] { ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value) };
    } else {
      this.durations = new int[] { 1800 };
    }
    ShapeGeometry2 geometry = new ShapeGeometry2(anchorPoints, indices, entries, this.durations, rules, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, handlePoints);
    // This writes into the cell's own resize handle, so the white buffer stays on the cell after
    // the call and is also used by the Layout below.
    if (this.cell.resizeHandle.isEmpty()) {
      this.cell.resizeHandle.buffer = Color2.white();
    }
    // The Layout gets the truncated integer bounds, frame color and frame width along with the
    // geometry, and drawShape receives the same int bounds.
    Layout drawer = new Layout(185, i, j, k, m, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
    drawer.drawShape(this.canvas, this.cell, bounds);
    // Cell content is drawn after the shape and before the saved canvas state is restored.
    super.drawCellContent();
    this.canvas.restoreState();
  }
  
  public TransformOp(AbstractGraphicsContext context, float x, float y, ViewElement element)
  {
    super(context, x, y, element);
  }
}
