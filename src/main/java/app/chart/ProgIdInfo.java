/*
 * Draws an element as an ellipse in its box. It fills the ellipse when resizeHandle is not empty,
 * and when frameHandle is not empty it outlines the ellipse and strokes two lines joining
 * midpoints of opposite sides. It then draws the current content on top, all inside a saved canvas
 * state. Content bounds pass through WidgetPainter.computeArcBounds first.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ProgIdInfo extends ElementRenderer {
  public ProgIdInfo(AbstractGraphicsContext canvas, float xOffset, float yOffset, ViewElement element) throws Exception {
    super(canvas, xOffset, yOffset, element);
  }

  @Override
  public void draw() throws Exception {
    canvas.saveState();
    float x = originX;
    float y = originY;
    float w = element.width;
    float h = element.height;
    PageStyle pen = LabelLayout.createDefaultStroke(element.frameHandle);
    if (!element.resizeHandle.isEmpty()) {
      // The rectangular path only gives the fill paint its area; the shape actually filled is the
      // ellipse.
      Path2 p = new Path2();
      p.moveTo(x, y);
      p.lineTo(x + w, y);
      p.lineTo(x + w, y + h);
      p.lineTo(x, y + h);
      p.close();
      Brush b = LabelLayout.createFillPaint(element.resizeHandle, p);
      canvas.fillEllipseShape(null, b, x, y, w, h);
    }
    if (!element.frameHandle.isEmpty()) {
      FloatPoint[] pts = new FloatPoint[4];
      // Midpoints of the left, top, right and bottom sides; with x=0, y=0, w=10 and h=4 the
      // horizontal line runs from (0,2) to (10,2).
      pts[0] = new FloatPoint(x, y + h / 2.0F);
      pts[1] = new FloatPoint(x + w / 2.0F, y);
      pts[2] = new FloatPoint(x + w, y + h / 2.0F);
      pts[3] = new FloatPoint(x + w / 2.0F, y + h);
      canvas.fillEllipseShape(pen, null, x, y, w, h);
      canvas.strokeLineFromPoints(pen, pts[0], pts[2]);
      canvas.strokeLineFromPoints(pen, pts[1], pts[3]);
    }
    // Drawn after the ellipse and lines, so the content appears above them.
    super.drawCurrent();
    canvas.restoreState();
  }

  @Override
  public void drawContent(Bounds b) throws Exception {
    super.drawContent(WidgetPainter.computeArcBounds(b));
  }
}
