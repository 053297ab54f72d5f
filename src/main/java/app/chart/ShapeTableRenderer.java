/*
 * drawDecorations turns the static tables and a per-call guide value into a ShapeGeometry2, and
 * gives the cell a fill if it has none. A Layout then draws the outline with the cell's frame
 * colour and width, and the cell content is drawn last. All of this runs between one saveState and
 * restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

/**
 * Draws a preset shape through Layout from the static tables below, in a 21600 by 21600
 * coordinate space. Only the guide value depends on the cell.
 */
public class ShapeTableRenderer extends BaseShape2
{

  /**
   * These tables are static and shared by every instance, and ShapeGeometry2 receives them as they
   * are, so changing an entry changes the shape for all cells.
   */
  public static IntPoint[] pointPresets =
  {
      new IntPoint(21600, 0),
      new IntPoint(-2147483645, -2147483644),
      new IntPoint(Integer.MIN_VALUE, 5080),
      new IntPoint(Integer.MIN_VALUE, 10800),
      new IntPoint(Integer.MIN_VALUE, 16520),
      new IntPoint(-2147483645, -2147483643),
      new IntPoint(21600, 21600),
      new IntPoint(9740, 21600),
      new IntPoint(0, 16730),
      new IntPoint(0, 10800),
      new IntPoint(0, 4870),
      new IntPoint(9740, 0),
      new IntPoint(21600, 0)
  };

  public static int[] fillModes =
  {
    0x2004, 0x6000, 0x8000
  };

  public static IntPoint[] arcPoints =
  {
    new IntPoint(21600, 0),
    new IntPoint(0, 10800),
    new IntPoint(21600, 21600),
    new IntPoint(Integer.MIN_VALUE, 10800)
  };

  public static ConnectorData[] commandTable =
  {
      new ConnectorData(0x2000, 0x0147, 0x0, 0x0),
      new ConnectorData(0x8000, 0x5460, 0x0, 0x0147),
      new ConnectorData(0x2001, 0x0401, 0x0001, 0x0002),
      new ConnectorData(0x6000, 0x0402, 0x0147, 0x0),
      new ConnectorData(0x2001, 0x0147, 0x0702, 0x2710),
      new ConnectorData(0x8000, 0x5460, 0x0, 0x0404),
      new ConnectorData(0x2001, 0x0147, 0x0FA0, 0x49D4),
      new ConnectorData(0x8081, 0x0, 0x2A30, 0x0406),
      new ConnectorData(0x8082, 0x0, 0x2A30, 0x0406),
      new ConnectorData(0x6000, 0x0407, 0x0407, 0x0),
      new ConnectorData(0x8000, 0x5460, 0x0, 0x0408)
  };

  public static CurveSpec[] connectionTable =
  {
    new CurveSpec
    (
        new IntPoint (-2147483639, -2147483640),
        new IntPoint (Integer.MIN_VALUE, -2147483638)
    )
  };

  public static int[] angleIndexes =
  {
      2,3,4,1
  };

  /**
   * Replaced on each drawDecorations call, so it only reflects the cell last drawn; 10800 is half
   * of the 21600 space.
   */
  public int[] guideValues =
  {
    10800
  };

  /**
   * @see app.chart.BaseShape2#drawDecorations()
   */
  @Override
  public void drawDecorations() throws Exception
  {
    // Casting truncates fractional positions and sizes, so a left of 10.9 becomes 10.
    final int left = (int) cell.left;
    final int top = (int) cell.top;
    final int width = (int) cell.width;
    final int height = (int) cell.height;

    final Bounds bounds = new Bounds(left, top, width, height);

    canvas.saveState();

    // Only the first transform item is read, converted by ByteUtil.angleFromValue; any further
    // items are ignored.
    if (this.cell.transformMatrix.items.size() > 0)
    {
      guideValues = new int[] { ByteUtil.angleFromValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value) };
    }
    else
    {
      guideValues = new int[] { 10800 };
    }
    final ShapeGeometry2 pathSpec = new ShapeGeometry2(ShapeTableRenderer.pointPresets, ShapeTableRenderer.fillModes,
      ShapeTableRenderer.commandTable, guideValues, ShapeTableRenderer.connectionTable, 21600, 21600,
      ShapeTableRenderer.arcPoints, ShapeTableRenderer.angleIndexes);

    // An unset fill colour is replaced with white on the cell itself before the
    // drawer reads it, and the change stays after drawing.
    if (this.cell.resizeHandle.isEmpty())
    {
      this.cell.resizeHandle.buffer = Color2.white();
    }

    // resizeHandle.buffer is read here, after the white default above may have been stored in it.
    Layout drawer = new Layout(0xB8, left, top, width, height,
        this.cell.frameHandle.color, cell.frameHandle.width, this.cell.resizeHandle.buffer, pathSpec);
    drawer.drawShape(canvas, this.cell, bounds);

    // Cell content is drawn after the shape and inside the same saved state, so it lies over the
    // outline.
    super.drawCellContent();
    canvas.restoreState();
  }

  public ShapeTableRenderer(final AbstractGraphicsContext container, final float baseX, final float baseY, final ViewElement cell)
  {
    super(container, baseX, baseY, cell);
  }

}
