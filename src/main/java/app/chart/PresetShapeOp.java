/*
 * Draws a preset shape inside the cell's box. The adjust value is read from the cell's first
 * transform item, or 1800 when there is none. A geometry is built from the static point, flag,
 * connector and guide tables, and Layout draws it with the frame's colour and width and the fill
 * buffer. All drawing sits between a save and a restore of the canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class PresetShapeOp extends BaseShape2 {
  /**
   * Public static and mutable: every instance passes these same array objects into ShapeGeometry2,
   * so changing an element changes every later shape.
   */
  public static IntPoint[] outlinePoints = new IntPoint[] { new IntPoint(21600, 0), new IntPoint(10800, 0), new IntPoint(0, -2147483645), new IntPoint(0, -2147483647), new IntPoint(0, -2147483646), new IntPoint(0, -2147483644), new IntPoint(10800, 21600), new IntPoint(21600, 21600), new IntPoint(21600, 0), new IntPoint(21600, 0), new IntPoint(10800, 0), new IntPoint(0, -2147483645), new IntPoint(0, -2147483647), new IntPoint(0, -2147483646), new IntPoint(0, -2147483644), new IntPoint(10800, 21600), new IntPoint(21600, 21600) };

  public static int[] outlineFlags = new int[] { 8193, 1, 8193, 1, 24576, 32788, 8193, 1, 8193, 32768 };

  public static IntPoint[] trianglePoints = new IntPoint[] { new IntPoint(21600, 0), new IntPoint(0, 10800), new IntPoint(21600, 21600) };
  
  public static ConnectorData[] presetDefs = new ConnectorData[] { new ConnectorData(8193, 327, 1, 2), new ConnectorData(8192, 327, 0, 0), new ConnectorData(32768, 21600, 0, 327), new ConnectorData(8192, 1024, 0, 0), new ConnectorData(32768, 21600, 0, 1024) };
  
  public static CurveSpec[] presetGuides = new CurveSpec[] { new CurveSpec(new IntPoint(6350, -2147483645), new IntPoint(21600, -2147483644)) };

  public int[] adjustValues = { 1800 };

  public PresetShapeOp(AbstractGraphicsContext gr, float left, float top, ViewElement cell) { super(gr, left, top, cell); }

  @Override
  public void drawDecorations() throws Exception {
    // The cell's position and size are truncated to int; a width of 10.9 becomes 10.
    int x = (int) cell.left;
    int y = (int) cell.top;
    int w = (int) cell.width;
    int h = (int) cell.height;

    Bounds bounds = new Bounds(x, y, w, h);

    canvas.saveState();

    // Only the first transform item is read, converted through ByteUtil.toIntValue.
    if (cell.transformMatrix.items.size() > 0) {
      adjustValues = new int[] { ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value) };
    } else {
      // Reset on every draw so a value from an earlier cell does not carry over to this one.
      adjustValues = new int[] { 1800 };
    }
    
    ShapeGeometry2 geo = new ShapeGeometry2(outlinePoints, outlineFlags, presetDefs, adjustValues, presetGuides, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, trianglePoints);
    
    // An empty fill gets white written into the cell's own resizeHandle, so the cell itself is
    // changed, not only this drawing.
    if (cell.resizeHandle.isEmpty()) cell.resizeHandle.buffer = Color2.white();

    Layout dr = new Layout(85, x, y, w, h, cell.frameHandle.color, cell.frameHandle.width, cell.resizeHandle.buffer, geo);

    dr.drawShape(canvas, cell, bounds);
    
    canvas.restoreState();
  }
}
