/*
 * Draws one marker shape inside a square box. The constructor resolves the size and preset from
 * the owner, falling back to the series marker settings. measure fixes the square side and the
 * stroke-width cap, and draw picks a shape and builds its GraphicsPath from the box at x(), y()
 * with side width. paintPath turns the line and fill formats into a stroke and an area paint and
 * hands both to the chart host. Drawing runs inside a PositionHelper bound to the container, which
 * is always restored in finally.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ShapeRenderer extends AxisElement {
 public ModelHolder owner;
 public boolean fixedLayer = false;
 public float maxWidth;
 public int width;
 public int presetType;
 public final SeriesBuilder context;

 public ShapeRenderer(ModelHolder owner, SeriesBuilder context) {
  this.owner = owner;
  this.context = context;
  // Falls back to the series marker size when the owner gives a count of 0; measure later overwrites
  // this field with the final size.
  width = owner.count == 0 ? context.labels.shape.count : owner.count;
  // A level of -1 on the owner means it has no preset, so the series level is used; if that is
  // also -1, draw picks a shape from the series index.
  presetType =
   owner.level == -1 ? context.labels.shape.level : owner.level;
  // A renderer outside a LabelPart whose series line fill has type 0 is marked fixedLayer, which
  // makes getKind report 5 instead of the parent's kind.
  if ((!ObjectConverter.isInstanceOfType(parent, LabelPart.class))
   && context != null
   && context.series.format.getLineFormat().getFill()
   .getType() == 0) {
   fixedLayer = true;
  }
 }

 /**
  * Joins the points into a closed outline: the loop runs inPoints.length times, and the last
  * segment returns to the first point. For A, B, C it adds A-B, B-C and C-A. An empty array throws
  * on inPoints[0].
  */
 public static void connectPoints(GraphicsPath gp, FloatPoint[] inPoints) {
  FloatPoint startPt = inPoints[0].duplicate();
  for (int i = 1; i < inPoints.length + 1; i++) {
   FloatPoint endPt = (i == inPoints.length ? inPoints[0]
    : inPoints[i]).duplicate();
   gp.addLine(startPt.duplicate(), endPt.duplicate());
   startPt.setX(endPt.getX());
   startPt.setY(endPt.getY());
  }
 }

 /**
  * Shrinks the bounds vertically by an amount derived from width / 2.5, then moves the bar to
  * start at the centre x and sets its width to half the side.
  */
 public final void drawArrow(FillFormat fill, LineFormat2 line) {
  GraphicsPath gp = new GraphicsPath(0);
  RectangleF r = RectangleF.inflate(getBounds().copy(), 0.0f,
   -getBounds().width / 2.5f).copy();
  r.x = getCenter().getX();
  r.width = width / 2.0f;
  gp.addRectangleFigure(r.copy());
  paintPath(fill, line, gp);
 }

 /**
  * Frames the box through prepareFill, then adds both diagonals and a vertical centre line,
  * setting newFigure before each of the later lines.
  */
 public final void drawCorner(FillFormat fill, LineFormat2 line) {
  prepareFill(fill, line);
  GraphicsPath gp = new GraphicsPath(0);
  gp.addLine(new FloatPoint(x(), y()),
   new FloatPoint(x() + width, y() + width));
  gp.newFigure = true;
  gp.addLine(new FloatPoint(x() + width, y()),
   new FloatPoint(x(), y() + width));
  gp.newFigure = true;
  gp.addLine(new FloatPoint(getCenter().getX(), y()),
   new FloatPoint(getCenter().getX(), y() + width));
  paintPath(fill, line, gp);
 }

 /**
  * Connects the midpoints of the left, top, right and bottom sides into a closed four-sided
  * outline.
  */
 public final void drawTriangle(FillFormat fill, LineFormat2 line) {
  GraphicsPath gp = new GraphicsPath(0);
  connectPoints(gp, new FloatPoint[]{
   new FloatPoint(x(), getCenter().getY()),
   new FloatPoint(getCenter().getX(), y()),
   new FloatPoint(x() + width, getCenter().getY()),
   new FloatPoint(getCenter().getX(), y() + width)});
  paintPath(fill, line, gp);
 }

 /**
  * Builds the stroke from the line format and the context colour and attaches the line fill as its
  * geometry. It caps the stroke width at maxWidth, builds the area paint from the series colour
  * and fill format, and passes all three to the chart host.
  */
 public final void paintPath(FillFormat fill, LineFormat2 line,
  GraphicsPath gp) {
  MathShape shape = ChartRenderer
   .createLineShape(context.getColor().copy(), line,
    context.chart,
    (float) line.getStroke().getWidth());
  shape.geometry = ChartRenderer.createFillPaint(
   context.getColor().copy(),
   line.getFill(),
   context.chart,
   1.0f,
   gp
  );
  // maxWidth is set only in measure; before that it is 0, so any positive stroke width is cut to
  // 0.
  if (shape.getWidth() > maxWidth) {
   shape.width = maxWidth;
  }
  EffectList effects = ChartRenderer.createAreaFill(
   context.series.getSeriesColor().copy(),
   fill,
   context.chart, 1.0f,
   gp
  );
  context.chart.host
   .drawPath(gp, shape, effects);
 }

 /**
  * Changes the caller's line format (indent level 2, dash type 0) before copying it, so those
  * changes persist after the call. The copy's width is capped at maxWidth, and the box is then
  * framed through drawFrame.
  */
 public final void prepareFill(FillFormat fill, LineFormat2 line) {
  line.setIndentLevel((byte) 2);
  line.setDashType(
   (byte) 0);
  LineFormat2 tempLine = new LineFormat2(line);
  Color2 tempColor = Color2.prototype.copy();
  tempLine.setWidth(line.getStroke()
   .getWidth());
  if (tempLine.getWidth() > maxWidth) {
   tempLine.setWidth(maxWidth);
  }
  // Fill type 3 is cast to a pattern format whose left colour becomes the frame colour; other
  // types keep the prototype colour.
  if (fill.getType() == 3) {
   ((ColorFormat3) ((PatternFormat) fill.getPatternFormat()).getLeft()).getColorValue().copyTo(tempColor);
  }
  ChartRenderer.drawFrame(
   tempColor.copy(),
   Color2.prototype.copy(),
   this.context.chart,
   new RectangleF(x(), y(), width, height),
   tempLine,
   fill,
   null
  );
 }

 /**
  * Closed square outline running top-right, bottom-right, bottom-left, top-left and back; draw
  * uses it for types 5 and 7.
  */
 public final void drawBracket(FillFormat fill, LineFormat2 line) {
  GraphicsPath gp2 = new GraphicsPath(0);
  connectPoints(gp2, new FloatPoint[]{new FloatPoint(
   x() + width, y()),
   new FloatPoint(
    x() + width, y() + width),
   new FloatPoint(x(),
    y() + width),
   new FloatPoint(x(), y())});
  paintPath(fill, line, gp2);
 }

 /**
  * Closed triangle from the top centre down to the two bottom corners.
  */
 public final void drawHalfRing(FillFormat fill, LineFormat2 line) {
  GraphicsPath gp2 = new GraphicsPath(0);
  connectPoints(gp2, new FloatPoint[]{
   new FloatPoint(getCenter().getX(), y()),
   new FloatPoint(x() + width, y() + width),
   new FloatPoint(x(), y() + width)});
  paintPath(fill, line, gp2);
 }

 /**
  * Frames the box, then adds the two diagonals as separate lines.
  */
 public final void drawCross(FillFormat fill, LineFormat2 line) {
  prepareFill(fill, line);
  GraphicsPath gp2 = new GraphicsPath(0);
  gp2.addLine(new FloatPoint(x(), y()),
   new FloatPoint(x() + width, y() + width));
  gp2.newFigure = true;
  gp2.addLine(new FloatPoint(x() + width, y()),
   new FloatPoint(x(), y() + width));
  paintPath(fill, line, gp2);
 }

 /**
  * Frames the box, then adds a vertical and a horizontal line through the centre.
  */
 public final void drawDiagonal(FillFormat fill, LineFormat2 line) {
  prepareFill(fill, line);
  GraphicsPath gp2 = new GraphicsPath(0);
  gp2.addLine(new FloatPoint(getCenter().getX(), y()),
   new FloatPoint(getCenter().getX(), y() + width));
  gp2.newFigure = true;
  gp2.addLine(new FloatPoint(x(), getCenter().getY()),
   new FloatPoint(x() + width, getCenter().getY()));
  paintPath(fill, line, gp2);
 }

 @Override
 public int getKind() {
  if (fixedLayer) {
   return 5;
  }
  return parent.getKind();
 }

 /**
  * Owner level 4 hides the renderer whatever the visible flag holds.
  */
 @Override
 public boolean isVisible() {
  return owner.level != 4
   && visible;
 }

 /**
  * Example: an available size of 20 by 30 limits the side to 20. With an owner count of 0, a
  * series marker count of 0 and a line width of 1.5, the size is 1.5 * 2 = 3, plus 3 gives 6, so
  * width and height both become 6.
  */
 @Override
 public void measure(Size2F avail) {
  int width = ObjectConverter.toInt32(
   ValueConverter.minFloat(avail.height, avail.width),
   13);
  int tempWidth = owner.count == 0 ? context.labels.shape.count : owner.count;
  if (tempWidth == 0) {
   // A NaN line width is replaced by the chart's default line width before it is doubled.
   double dblLineWidth = (context.series.format
    .getLineFormat()).getWidth();
   double points = Double.isNaN(dblLineWidth) ?
    ChartRenderer.getDefaultLineWidth(context.series.getChart()) : dblLineWidth;
   tempWidth = ObjectConverter.toInt32(
    points * 2.0,
    14) + 3;
  }
  // The size never exceeds the smaller available dimension. It is written back to this.width for
  // drawing; later calls start again from the explicit size.
  height = this.width =
   ValueConverter.minInt(tempWidth, width);
  // Inside a LabelPart the stroke may reach three quarters of the side (a side of 8 allows 6);
  // elsewhere the cap is 1584.
  maxWidth = (ObjectConverter.isInstanceOfType(parent,
   LabelPart.class)) ? (height - (height / 4.0f)) : 1584;
 }

 @Override
 public void draw() {
  RectangleF rect = new RectangleF(getContainer().x(), getContainer().y(), getContainer().width, getContainer().height);
  PositionHelper helper = new PositionHelper(this.context.chart);
  helper.attachBounds(rect.copy());
  try {
   LineFormat2 lineF = owner.tracker.getLineFormat();
   FillFormat fillFormat = owner.tracker.getFillFormat();
   LineFillFormat lfd = lineF.getFill();
   // Type -1 on the line or fill falls back to the series marker format.
   if (lfd.getType() == -1) {
    lineF = context.labels.shape.tracker
     .getLineFormat();
   }
   if (fillFormat.getType() ==
    -1) {
    fillFormat = context.labels.shape.tracker
     .getFillFormat();
   }
   int type = presetType;
   if (type == -1) {
    // no preset given: pick a shape from the series index
    int index = (int) ((context.series.index & 0xffffffffL) % 9L + 2L);
    type = 10;
    switch (index) {
     case 2:
      type = 2;
      break;
     case 3:
      type = 7;
      break;
     case 4:
      type = 9;
      break;
     // Case 5 keeps type 10 and draws a cross.
     case 5:
      break;
     case 8:
      type = 6;
      break;
     case 6:
      type = 8;
      break;
     case 7:
      type = 0;
      break;
     case 9:
      type = 3;
      break;
     case 10:
      type = 1;
      break;
     default:
      type = 4;
      break;
    }
   }
   // Type 4, and any value not listed, draws nothing; types 5 and 7 share the bracket.
   switch (type) {
    case 0:
     GraphicsPath gp =
      new GraphicsPath(0);
     // Type 0 strokes and fills the full bounds rectangle.
     gp.addRectangle(getBounds().copy());

     paintPath(fillFormat, lineF, gp);
     break;
    case 1:
     GraphicsPath gp2 = new GraphicsPath(0);
     // Type 1 shrinks the box vertically in the same way as drawArrow but keeps the full width and
     // the original x.
     RectangleF r = RectangleF.inflate(getBounds().copy(), 0.0f,
      -getBounds().width / 2.5f).copy();
     gp2.addRectangleFigure(r.copy());
     paintPath(fillFormat, lineF, gp2);
     break;
    case 2:
     drawTriangle(fillFormat, lineF);
     break;
    case 3:
     drawArrow(fillFormat, lineF);
     break;
    case 6:
     drawDiagonal(fillFormat, lineF);
     break;
    case 7:
    case 5:
     drawBracket(fillFormat, lineF);
     break;
    case 9:
     drawHalfRing(fillFormat, lineF);
     break;
    case 8:
     drawCorner(fillFormat, lineF);
     break;
    case 10:
     drawCross(fillFormat, lineF);
     break;
    default:
     break;
   }
  } finally {
   helper.attachToOwner();
  }
 }

 @Override
 public void setVisible(boolean value) {
  this.visible = value;
 }

    /** getBorder, under the name the layout code uses. */
    public RectangleF getBounds() {
        return getBorder();
    }
}
