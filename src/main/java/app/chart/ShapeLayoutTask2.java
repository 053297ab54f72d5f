package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws one preset shape, defined in a 21600 by 21600 coordinate space, into the cell's frame.
 * Four adjust values start from defaults and are replaced by any attributes 327 to 330 found in
 * the cell's transform items. These values, together with the static point, flag, adjust and rect
 * tables, build a ShapeGeometry2. That geometry is then drawn through a Layout of kind 41,
 * followed by the inherited cell content.
 */
public class ShapeLayoutTask2 extends BaseShape2
{
  /**
   * Instance state that persists between calls; it is replaced only when the transform list is
   * non-empty, so an empty list reuses the values from the last draw.
   */
  public int[] defaultAdjustValues = { -8280, 24300, -1800, 4050 };

  public static IntPoint[] presetPoints = { 
    new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), 
    new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645) };

  public static int[] presetFlags = { 4, 24576, 32784, 1, 43520, 32768 };

  public static IntPoint[] presetPaths = { 
    new IntPoint(10800, 0), new IntPoint(0, 10800), 
    new IntPoint(10800, 21600), new IntPoint(21600, 10800), 
    new IntPoint(-2147483648, -2147483647) };

  /**
   * Each entry links to one of the attribute ids 327 to 334, the first four of which are read in
   * drawDecorations.
   */
  public static ConnectorData[] presetAdjusts = { 
    new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), 
    new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), 
    new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), 
    new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0) };

  /**
   * A single rectangle covering the whole 21600 by 21600 space.
   */
  public static CurveSpec[] presetRects = { new CurveSpec(0, 0, 21600, 21600) };

  @Override
  public void drawDecorations() throws Exception {
    int x = cell.x;
    int y = cell.y;
    int w = (int)cell.width;
    int h = (int)cell.height;
    Bounds frameBounds = new Bounds(x, y, w, h);
    canvas.saveState();
    if (canvas == null) throw new NullPointerException();

    int adj1 = -8280;
    int adj2 = 24300;
    int adj3 = -1800;
    int adj4 = 4050;

    ArrayList xpathList = cell.transformMatrix.items;
    if (xpathList.size() > 0)
    {
      Iterator localIterator1 = xpathList.iterator();

      while (localIterator1.hasNext())
      {
        Attribute2 attr = (Attribute2)localIterator1.next();
        // When an id appears more than once, the last occurrence wins.
        if (attr.id == 327) adj1 = ByteUtil.toInt(attr.value);
        if (attr.id == 328) adj2 = ByteUtil.toInt(attr.value);
        if (attr.id == 329) adj3 = ByteUtil.toInt(attr.value);
        if (attr.id == 330) adj4 = ByteUtil.toInt(attr.value);
      }

      this.defaultAdjustValues = new int[] { adj1, adj2, adj3, adj4 };
    }

    ShapeGeometry2 g = new ShapeGeometry2(presetPoints, presetFlags, presetAdjusts, this.defaultAdjustValues, presetRects, 21600, 21600, -2147483648, -2147483648, presetPaths);
    // An empty fill handle is given white before the Layout copies its buffer.
    if (this.cell.resizeHandle.isEmpty()) this.cell.resizeHandle.buffer = Color2.white();
    Layout uq = new Layout(41, x, y, w, h, 
      this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, g);
    int rotation = this.cell.rotation;
    // The finally block keeps saveState and restoreState paired even if drawing throws.
    try {
      uq.drawShape(canvas, this.cell, frameBounds);

      super.drawCellContent();
    } finally {
      canvas.restoreState();
    }
  }

  public ShapeLayoutTask2(AbstractGraphicsContext gcx, float left, float top, ViewElement component)
  {
    super(gcx, left, top, component);
  }
}
