/*
 * Draws a shape from fixed static geometry tables over a cell, then draws the cell's text inside
 * it. drawDecorations reads an adjust value from the first item of cell.transformMatrix, or uses
 * 1800 when there is none. It builds a ShapeGeometry2 from the tables and that value and draws it
 * through Layout with the frame colour, frame width and fill. drawCellContent then shrinks the
 * cell rectangle by the frame, the adjust value and a font-based indent before drawing the text.
 */
package app.chart;

public class TextRenderer extends BaseShape2
{
  public static app.layout.model.IntPoint[] offsets;
  public static int[] codes;
  public static app.layout.model.IntPoint[] bounds;
  public static ConnectorData[] styleTable;
  public static CurveSpec[] sampleTable;
  /**
   * Adjust values for the geometry, reset on every drawDecorations call.
   */
  public int[] sizes;

  public TextRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
    super(canvas, x, y, cell);
    this.sizes = new int[]{1800};
  }

  @Override
  public void drawDecorations() throws Exception {
    int left = (int)this.cell.left;
    int top = (int)this.cell.top;
    int width = (int)this.cell.width;
    int height = (int)this.cell.height;
    // The rectangle uses the cell's left, top, width and height, each truncated to int.
    app.layout.model.Bounds rect = new app.layout.model.Bounds(left, top, width, height);
    this.canvas.saveState();
    if (this.cell.transformMatrix.items.size() > 0) {
      this.sizes = new int[]{f.g.a.mc.draw.ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value)};
    }
    else {
      this.sizes = new int[]{1800};
    }

    // Built fresh on each call from the static tables and the current sizes array.
    ShapeGeometry2 geometry = new ShapeGeometry2(offsets, codes, styleTable, this.sizes, sampleTable, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, bounds);
    // An empty fill is replaced with white on the cell itself, so the change stays after drawing.
    if (this.cell.resizeHandle.isEmpty()) {
      this.cell.resizeHandle.buffer = Color2.white();
    }

    Layout layout = new Layout(186, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
    int rotation = this.cell.rotation;
    layout.drawShape(this.canvas, this.cell, rect);
    this.drawCellContent();
    this.canvas.restoreState();
  }

  @Override
  public void drawCellContent() throws Exception {
    app.layout.model.Bounds rect = this.cell.getRect();
    float width = this.cell.getRect().width;
    float height = this.cell.getRect().height;
    float shortSide = width > height ? height : width;
    float size;
    // Reads the same first transform item as drawDecorations, here as a float; 1736 is used when
    // there is none.
    if (this.cell.transformMatrix.items.size() > 0) {
      size = f.g.a.mc.draw.ByteUtil.toFloat(Integer.valueOf(((Attribute2)this.cell.transformMatrix.items.get(0)).value));
    }
    else {
      size = 1736.0F;
    }

    // The adjust value is taken as a fraction of 21600 and applied to the shorter side: 1736 with
    // a shorter side of 216 gives 17.36.
    size = size * shortSide / 21600.0F;
    if (!this.cell.frameHandle.isNone()) {
      float scale = this.cell.frameHandle.width;
      // With a frame width of 1 and a size of 17.36, the rectangle is inflated by -16.68
      // horizontally and -8 vertically.
      rect.inflate(-((scale * 16.0F + size) / 2.0F), -(scale * 16.0F / 2.0F));
    }

    float indent = ShapeFactory.toPixels(this.cell.font.getSize());
    // Alignments 0 and 8 take the indent off the width when dataSource.right is 0; alignments 7
    // and 9 move x right by the indent when dataSource.left is 0, leaving the width as it is.
    switch (this.cell.alignH) {
      case 0:
      case 8:
        if ((int)this.cell.dataSource.right == 0) {
          rect.width -= indent;
        }
        break;
      case 7:
      case 9:
        if ((int)this.cell.dataSource.left == 0) {
          rect.x += indent;
        }
    }

    // Text that is exactly one newline draws no text.
    if (this.cell.text.equals("\n")) {
      return;
    }

    AbstractGraphicsContext canvas = this.canvas;
    ViewElement cell = this.cell;
    ShapeFactory.drawText(canvas, cell, rect, cell.text, cell.strokeWidth, cell.font, cell.fillColor, cell.alignH, cell.alignV);
  }

  static {
    // Geometry tables shared by every instance and passed unchanged to ShapeGeometry2 in
    // drawDecorations.
    offsets = new app.layout.model.IntPoint[]{new app.layout.model.IntPoint(-2147483644, 0), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483647), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483642), new app.layout.model.IntPoint(0, 10800), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483641), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483646), new app.layout.model.IntPoint(-2147483644, 21600), new app.layout.model.IntPoint(-2147483640, 21600), new app.layout.model.IntPoint(-2147483645, -2147483646), new app.layout.model.IntPoint(-2147483645, -2147483641), new app.layout.model.IntPoint(21600, 10800), new app.layout.model.IntPoint(-2147483645, -2147483642), new app.layout.model.IntPoint(-2147483645, -2147483647), new app.layout.model.IntPoint(-2147483640, 0), new app.layout.model.IntPoint(-2147483644, 0), new app.layout.model.IntPoint(-2147483644, 0), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483647), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483642), new app.layout.model.IntPoint(0, 10800), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483641), new app.layout.model.IntPoint(Integer.MIN_VALUE, -2147483646), new app.layout.model.IntPoint(-2147483644, 21600), new app.layout.model.IntPoint(-2147483640, 21600), new app.layout.model.IntPoint(-2147483645, -2147483646), new app.layout.model.IntPoint(-2147483645, -2147483641), new app.layout.model.IntPoint(21600, 10800), new app.layout.model.IntPoint(-2147483645, -2147483642), new app.layout.model.IntPoint(-2147483645, -2147483647), new app.layout.model.IntPoint(-2147483640, 0)};
    codes = new int[]{42753, 1, 43009, 42753, 1, 43009, 1, 42753, 1, 43009, 42753, 1, 43009, 1, 24576, 32784, 42753, 1, 43009, 42753, 1, 43009, 32768, 42753, 1, 43009, 42753, 1, 43009, 32768};
    bounds = new app.layout.model.IntPoint[]{new app.layout.model.IntPoint(10800, 0), new app.layout.model.IntPoint(0, 10800), new app.layout.model.IntPoint(10800, 21600), new app.layout.model.IntPoint(21600, 10800)};
    styleTable = new ConnectorData[]{new ConnectorData(24576, 320, 327, 0), new ConnectorData(24576, 321, 327, 0), new ConnectorData(40960, 323, 0, 327), new ConnectorData(40960, 322, 0, 327), new ConnectorData(8193, 1024, 2, 1), new ConnectorData(8193, 327, 2, 1), new ConnectorData(32768, 10800, 0, 327), new ConnectorData(32768, 21600, 0, 1030), new ConnectorData(40960, 322, 0, 1029), new ConnectorData(8193, 327, 1, 3), new ConnectorData(24576, 1033, 327, 0), new ConnectorData(24576, 320, 1034, 0), new ConnectorData(24576, 321, 1033, 0), new ConnectorData(40960, 322, 0, 1034), new ConnectorData(40960, 323, 0, 1033)};
    sampleTable = new CurveSpec[]{new CurveSpec(new app.layout.model.IntPoint(-2147483637, -2147483636), new app.layout.model.IntPoint(-2147483635, -2147483634))};
  }
}
