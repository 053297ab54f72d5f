/*
 * Draws an ellipse filling the element's box, with its outline and two diagonals crossing at the
 * centre. It then draws the element's content inside bounds reshaped by
 * WidgetPainter.computeArcBounds. All of draw runs between saveState and restoreState on the
 * canvas.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class CrossShape extends ElementRenderer {
  @Override
  public void draw() throws Exception {
    canvas.saveState();
    AbstractGraphicsContext g2 = this.canvas;
    float originX = this.startX;
    float originY = this.startY;
    float width = this.element.getSize().width;
    float height = this.element.getSize().height;

    // Rectangle path used for the fill paint
    PageStyle penStyle = LabelLayout.createDefaultStroke(this.element.line);
    Path2 path = new Path2();
    path.moveTo(originX, originY);
    path.lineTo(originX + width, originY);
    path.lineTo(originX + width, originY + height);
    path.lineTo(originX, originY + height);
    path.close();
    // The fill paint is built against the element's rectangular bounding box rather than the
    // ellipse.
    Brush brush = LabelLayout.createFillPaint(this.element.fill, path);

    // Fill the shape
    if (!this.element.fill.isPresent()) {
      g2.fillEllipseShape(null, brush, originX, originY, width, height);
    }

    // The outline and then both diagonals are drawn only when the line is not none, all with the
    // same stroke.
    if (!this.element.line.isNone()) {
      g2.fillEllipseWithMask(penStyle, originX, originY, width, height);

      // Draw the two diagonals through the center
      float centerX = originX + (width / 2);
      float centerY = originY + (height / 2);
      double deg = Math.PI / 4;
      g2.strokeLine(penStyle,
              centerX + (float) ((width / 2) * Math.cos(deg)), centerY - (float) ((height / 2) * Math.sin(deg)),
              centerX + (float) ((width / 2) * Math.cos(5 * deg)), centerY - (float) ((height / 2) * Math.sin(5 * deg)));

      g2.strokeLine(penStyle,
              centerX + (float) ((width / 2) * Math.cos(2 * deg * 1.5)), centerY - (float) ((height / 2) * Math.sin(2 * deg * 1.5)),
              centerX + (float) ((width / 2) * Math.cos(2 * deg * 3.5)), centerY - (float) ((height / 2) * Math.sin(2 * deg * 3.5)));
    }

    // Lay out and draw the content
    super.drawCurrent();
    // State is restored only after drawCurrent, so the content is drawn inside the same saved
    // state.
    canvas.restoreState();
  }

  @Override
  public void drawContent(Bounds contentBounds) throws Exception {
    // The content box handed to the base renderer is whatever computeArcBounds returns for the
    // incoming bounds, replacing them.
    contentBounds = WidgetPainter.computeArcBounds(contentBounds);
    super.drawContent(contentBounds);
  }

  public CrossShape(AbstractGraphicsContext cg, float startX, float startY, ViewElement cfg) throws Exception {
    super(cg, startX, startY, cfg);
  }
}
