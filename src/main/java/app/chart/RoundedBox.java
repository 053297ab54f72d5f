/*
 * Draws a banner-like shape as five separate path segments, each filled and then outlined. The
 * constructor mirrors the drawing for zoom values 1, 3 and 4 with a transform on the canvas.
 * makeSegment derives a horizontal and a vertical gap from the cell's transformMatrix items, on a
 * 21600-unit scale, and then builds one segment. drawDecorations fills all five segments, strokes
 * all five, and then draws the cell content.
 */
package app.chart;

import app.layout.model.Brush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

public class RoundedBox extends BaseShape2 {
  /**
   * Rewritten by every makeSegment call and read within the same call, so it holds only the last
   * computed value.
   */
  public float gapWidth = 0.0F;
  
  public float gapHeight = 0.0F;
  
  public RoundedBox(AbstractGraphicsContext context, float x, float y, ViewElement element) {
    super(context, x, y, element);
    Matrix2 matrix;
    // Read as an affine matrix (a, b, c, d, tx, ty): zoom 1 maps y to height - y, zoom 4 maps x to
    // width - x, and zoom 3 does both. Any other zoom returns without adding a transform.
    switch (this.cell.zoom) {
      case 1:
        matrix = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (this.cell.getRect()).height);
        break;
      case 3:
        matrix = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, (this.cell.getRect()).width, (this.cell.getRect()).height);
        break;
      case 4:
        matrix = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, (this.cell.getRect()).width, 0.0F);
        break;
      default:
        return;
    }
    this.canvas.applyTransformAt(matrix, 0);
  }
  
  @Override
  public void drawDecorations() throws Exception {
    float left = this.cell.left;
    float top = this.cell.top;
    float width = this.cell.width;
    float height = this.cell.height;
    Path2 path = new Path2();
    path.moveTo(left, top);
    path.lineTo(left + width, top);
    path.lineTo(left + width, top + height);
    path.lineTo(left, top + height);
    path.close();
    ShapeFactory.createBrush(this.cell.resizeHandle, path);
    PageStyle stroke = ShapeFactory.createPageStyle(this.cell.frameHandle);
    // Each makeSegment call recomputes gapWidth and gapHeight from the same cell data, so all five
    // segments share one geometry.
    Path2 shape1 = makeSegment(left, top, width, height, 0);
    Brush brush1 = ShapeFactory.createBrush(this.cell.resizeHandle, shape1);
    Path2 shape2 = makeSegment(left, top, width, height, 1);
    Brush brush2 = ShapeFactory.createBrush(this.cell.resizeHandle, shape2);
    Path2 shape3 = makeSegment(left, top, width, height, 2);
    Brush brush3 = ShapeFactory.createBrush(this.cell.resizeHandle, shape3);
    Path2 shape4 = makeSegment(left, top, width, height, 3);
    // The last two segments use the scaled brush with 0.8 and 0, while the first three use the
    // plain cell brush.
    Brush brush4 = ShapeFactory.createScaledBrush(this.cell.resizeHandle, shape4, 0.8F, 0.0F);
    Path2 shape5 = makeSegment(left, top, width, height, 4);
    Brush brush5 = ShapeFactory.createScaledBrush(this.cell.resizeHandle, shape5, 0.8F, 0.0F);
    // All fills run before any stroke, so no fill covers another segment's outline.
    if (!this.cell.resizeHandle.isNone()) {
      this.canvas.drawShapeFromPath(null, brush1, shape1);
      this.canvas.drawShapeFromPath(null, brush2, shape2);
      this.canvas.drawShapeFromPath(null, brush3, shape3);
      this.canvas.drawShapeFromPath(null, brush4, shape4);
      this.canvas.drawShapeFromPath(null, brush5, shape5);
    } 
    if (!this.cell.frameHandle.isNone()) {
      this.canvas.strokePath(stroke, shape1);
      this.canvas.strokePath(stroke, shape2);
      this.canvas.strokePath(stroke, shape3);
      this.canvas.strokePath(stroke, shape4);
      this.canvas.strokePath(stroke, shape5);
    } 
    super.drawCellContent();
  }
  
  public Path2 makeSegment(float left, float top, float width, float height, int segment) {
    Path2 path = new Path2();
    float scaledWidth;
    // With two items, item 0 sets the vertical gap and item 1 sets the horizontal one. For a width
    // of 300 and item 1 = 10800, scaledWidth is 10800 × 100 = 1,080,000, which gives a gapWidth of
    // 50.
    if (this.cell.transformMatrix.items.size() == 2) {
      float cellHeight = this.cell.height;
      this.gapHeight = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value, cellHeight, 21600.0F);
      float third = this.cell.width / 3.0F;
      scaledWidth = ByteUtil.toFloat(21600.0F - ((Attribute2)this.cell.transformMatrix.items.get(1)).value) * third;
    } else {
      // This branch handles zero items, one item, or more than two items. A single item with id
      // 327 replaces the vertical default of 5452, and with id 328 it replaces the horizontal
      // default of 18753. Zero items, or more than two, use both defaults.
      int size = this.cell.transformMatrix.items.size();
      float widthFactor = 18753.0F;
      float heightFactor = 5452.0F;
      float widthBase;
      if (size == 1) {
        float heightBase;
        if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327) {
          heightFactor = this.cell.height;
          heightBase = ByteUtil.toFloat(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
        } else {
          heightBase = this.cell.height;
        }
        // With id 327 this is value × height / 21600; otherwise it is height × 5452 / 21600, which
        // gives 54.52 for a height of 216.
        this.gapHeight = heightBase * heightFactor / 21600.0F;
        if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328) {
          widthFactor = this.cell.width / 3.0F;
          widthBase = ByteUtil.toFloat(21600.0F - ((Attribute2)this.cell.transformMatrix.items.get(0)).value);
        } else {
          widthBase = this.cell.width / 3.0F;
        }
      } else {
        this.gapHeight = this.cell.height * 5452.0F / 21600.0F;
        widthBase = this.cell.width / 3.0F;
      }
      // In the default case for a width of 300 this is 100 × 18753, so gapWidth becomes about
      // 86.82.
      scaledWidth = widthBase * widthFactor;
    }
    this.gapWidth = scaledWidth / 21600.0F;
    // inset is the distance from each outer side to the inner edges of the end pieces. With width
    // 300 and gapWidth 50 it is 100, so those edges sit at x 100 and 200.
    float inset = width / 2.0F - this.gapWidth;
    float bodyHeight = height - this.gapHeight;
    // This is gapHeight up to float rounding, which is the band height that the arcs below split
    // in half.
    float rollHeight = height - bodyHeight;
    // Segment 0 is the middle top band, 1 and 2 are the closed left and right end pieces, and 3
    // and 4 are open detail strokes. Any value other than 0 to 3 falls to the last case.
    switch (segment) {
      case 0: {
        float rollLeft = left + inset;
        float rollY = bodyHeight + top;
        // Arcs are 5.55% of the width wide, so their half width of 2.77% is where the straight
        // lines meet them.
        float arcW = width * 0.0555F;
        float arcH = rollHeight / 2.0F;
        path.addArc(rollLeft, rollY, arcW, arcH, 180.0F, 90.0F);
        float halfArcW = 0.0277F * width;
        float lineStart = rollLeft + halfArcW;
        float right = left + width;
        path.addLine(lineStart, rollY, right - halfArcW - inset, rollY);
        float arcRightX = right - arcW - inset;
        path.addArc(arcRightX, rollY, arcW, arcH, -90.0F, 90.0F);
        path.startNewFigure();
        float rollRight = right - inset;
        float lowerY = Calculations.subtractQuotientProduct(3.0F, rollHeight, 4.0F, top + height);
        float upperY = CellsCalculations.computeAndPlace(rollHeight, 4.0F, top, path, rollRight, lowerY, rollRight);
        path.addArc(arcRightX, top, arcW, arcH, 0.0F, -90.0F);
        path.addLine(rollRight - halfArcW, top, lineStart, top);
        path.addArc(rollLeft, top, arcW, arcH, 270.0F, -90.0F);
        path.addLine(rollLeft, upperY, rollLeft, lowerY);
        break;
      }
      case 1: {
        float rollTop = top + rollHeight;
        float rollLeft = inset + left;
        path.addLine(left, rollTop, rollLeft, rollTop);
        float bottom = top + height;
        path.addLine(rollLeft, rollTop, rollLeft, bottom - 3.0F * rollHeight / 4.0F);
        float rollY = top + bodyHeight;
        float arcH = rollHeight / 2.0F;
        float arcW = width * 0.0555F;
        path.addArc(rollLeft, rollY, arcW, arcH, 180.0F, -90.0F);
        float lineY = bottom - arcH;
        // Runs from 2.77% to 10% of the width right of the inner edge, which joins the first arc
        // to the next arc placed at 7.22%.
        path.addLine(width * 0.0277F + rollLeft, lineY, 0.1F * width + rollLeft, lineY);
        path.addArc(width * 0.0722F + rollLeft, rollY + arcH, arcW, arcH, 270.0F, 180.0F);
        float tipX = 0.125F * width + left;
        path.addLine(tipX, CellsCalculations.computeAndPlace(bodyHeight, 2.0F, rollTop, path, left, bottom, tipX), left, rollTop);
        path.closeFigure();
        break;
      }
      case 2: {
        float right = left + width;
        float rollTop = top + rollHeight;
        float rollRight = right - inset;
        path.addLine(right, rollTop, rollRight, rollTop);
        float bottom = top + height;
        path.addLine(rollRight, rollTop, rollRight, bottom - 3.0F * rollHeight / 4.0F);
        float arcW = width * 0.0555F;
        float rollY = top + bodyHeight;
        float arcH = rollHeight / 2.0F;
        path.addArc(right - arcW - inset, rollY, arcW, arcH, 0.0F, 90.0F);
        // The offset of 12.77% is 7.22% plus the 5.55% arc width, which mirrors the arc that
        // segment 1 places at 7.22% from its inner edge.
        path.addArc(rollRight - width * 0.1277F, rollY + arcH, arcW, arcH, 270.0F, -180.0F);
        float tipX = 0.875F * width + left;
        path.addLine(tipX, CellsCalculations.computeAndPlace(bodyHeight, 2.0F, rollTop, path, right, bottom, tipX), right, rollTop);
        path.closeFigure();
        break;
      }
      case 3: {
        float rollLeft = left + inset;
        float rollY = bodyHeight + top;
        float arcH = rollHeight / 2.0F;
        float arcW = width * 0.0555F;
        path.addArc(rollLeft, rollY, arcW, arcH, 270.0F, -180.0F);
        path.addArc(width * 0.0722F + rollLeft, rollY + arcH, arcW, arcH, 270.0F, 90.0F);
        path.startNewFigure();
        // 12.77% is where the second arc ends, because it starts at 7.22% and is 5.55% wide. The
        // vertical line is drawn down from that point.
        float edgeX = width * 0.1277F + rollLeft;
        path.addLine(edgeX, top + height - rollHeight / 4.0F, edgeX, rollY);
        path.addLine(edgeX, rollY, width * 0.0277F + rollLeft, rollY);
        break;
      }
      default: {
        float right = left + width;
        float arcW = width * 0.0555F;
        float rollY = bodyHeight + top;
        float arcH = rollHeight / 2.0F;
        path.addArc(right - arcW - inset, rollY, arcW, arcH, 270.0F, 180.0F);
        float rollRight = right - inset;
        float edgeX = rollRight - width * 0.1277F;
        path.addArc(edgeX, rollY + arcH, arcW, arcH, 270.0F, -90.0F);
        path.startNewFigure();
        path.addLine(edgeX, top + height - rollHeight / 4.0F, edgeX, rollY);
        path.addLine(edgeX, rollY, rollRight - width * 0.0277F, rollY);
        break;
      }
    }
    return path;
  }
}
