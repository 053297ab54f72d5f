/*
 * Draws a preset framed shape. The shape is described by fixed tables in a 21600-unit coordinate
 * space plus eight adjustment values. At draw time, cell attributes with ids 327 to 334 replace
 * those adjustments. The method then builds a ShapeGeometry2 and hands it to a Layout, which
 * renders it with the cell's frame colour, frame width and fill. The cell's own content is drawn
 * next, inside a saved and restored canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class ShapeFrameTask extends BaseShape2 {
  public ShapeFrameTask(AbstractGraphicsContext context, float f2, float f3, ViewElement element) {
    super(context, f2, f3, element);
  }

  /**
   * The tables below go to ShapeGeometry2 unchanged and are shared by every instance.
   */
  public static IntPoint[] anchorPoints =
      {
          new IntPoint(0, 0),
          new IntPoint(21600, 0),
          new IntPoint(21600, 21600),
          new IntPoint(0, 21600),
          new IntPoint(0, 0),
          new IntPoint(-2147483648, -2147483647),
          new IntPoint(-2147483646, -2147483645),
          new IntPoint(-2147483644, -2147483643),
          new IntPoint(-2147483642, -2147483641)
      };

  public static int[] segmentTypes =
      {4, 24576, 32768, 3, 43520, 32768};

  public static IntPoint[] arcPoints =
      {new IntPoint(10800, 0),
          new IntPoint(0, 10800),
          new IntPoint(10800, 21600),
          new IntPoint(21600, 10800),
          new IntPoint(-2147483648, -2147483647)};

  /**
   * There are eight entries whose ids 327 to 334 match the attribute ids read in drawDecorations.
   */
  public static ConnectorData[] frameParams =
      {
          new ConnectorData(8_192, 327, 0, 0),
          new ConnectorData(8_192, 328, 0, 0),
          new ConnectorData(8_192, 329, 0, 0),
          new ConnectorData(8_192, 330, 0, 0),
          new ConnectorData(8_192, 331, 0, 0),
          new ConnectorData(8_192, 332, 0, 0),
          new ConnectorData(8_192, 333, 0, 0),
          new ConnectorData(8_192, 334, 0, 0)
      };

  /**
   * This is one box covering the whole 21600 by 21600 space.
   */
  public static CurveSpec[] boundsList = {new CurveSpec(0, 0, 21600, 21600)};
  /**
   * The adjustment values are kept in order of ids 327 to 334. The field belongs to each instance,
   * and drawDecorations replaces it whenever the cell has attributes.
   */
  public int[] defaultWidths =
      {
          23400,
          24400,
          25200,
          21600,
          25200,
          4050,
          23400,
          4050
      };

  @Override
  public void drawDecorations() throws Exception {
    // The cell's float position and size are cut to ints for the drawing bounds.
    int left = (int) cell.left;
    int top = (int) cell.top;
    int width = (int) cell.width;
    int height = (int) cell.height;
    Bounds bounds = new Bounds(left, top, width, height);

    // This is paired with restoreState at the end, so drawing changes stay inside this call.
    this.canvas.saveState();
    ArrayList attributes = this.cell.transformMatrix.items;
    if (attributes.size() > 0) {
      Iterator iterator = attributes.iterator();

      // Each time the attributes are read, these locals start again from the fixed defaults, so
      // earlier overrides are not carried forward. If an id appears more than once, the last one
      // wins. Other ids are ignored.
      int adj334 = 4050;
      int adj333 = 23400;
      int adj332 = 4050;
      int adj331 = 25200;
      int adj330 = 21600;
      int adj329 = 25200;
      int adj328 = 24400;
      int adj327 = 23400;

      // adjustment values 327..334 override the defaults
      while (iterator.hasNext()) {
        Attribute2 att = (Attribute2) iterator.next();
        if (att.id == 327) {
          adj327 = ByteUtil.toInt(att.value);
        }

        if (att.id == 328) {
          adj328 = ByteUtil.toInt(att.value);
        }

        if (att.id == 329) {
          adj329 = ByteUtil.toInt(att.value);
        }

        if (att.id == 330) {
          adj330 = ByteUtil.toInt(att.value);
        }

        if (att.id == 331) {
          adj331 = ByteUtil.toInt(att.value);
        }

        if (att.id == 332) {
          adj332 = ByteUtil.toInt(att.value);
        }

        if (att.id == 333) {
          adj333 = ByteUtil.toInt(att.value);
        }

        if (att.id == 334) {
          adj334 = ByteUtil.toInt(att.value);
        }
      }

      // When the cell has no attributes, the existing widths are kept.
      this.defaultWidths =
          new int[]{adj327, adj328, adj329, adj330, adj331, adj332, adj333, adj334};
    }

    ShapeGeometry2 geometry =
        new ShapeGeometry2(anchorPoints, segmentTypes, frameParams, this.defaultWidths, boundsList, 21600, 21600, -2147483648, -2147483648, arcPoints);
    // An empty fill is set to white on the cell itself, so the value stays after this call.
    if (this.cell.resizeHandle.isEmpty()) {
      this.cell.resizeHandle.buffer = Color2.white();
    }

    Layout drawer =
        new Layout(49, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
    drawer.drawShape(this.canvas, this.cell, bounds);
    // The cell content is drawn after the shape, so it appears on top of it.
    super.drawCellContent();
    this.canvas.restoreState();
  }
}
