/*
 * Renders a diamond-shaped element. createPath traces a closed four-sided outline through the
 * midpoints of the clip's edges. drawCurrent places the element's content in the rectangle
 * inscribed in the diamond, which spans the middle half of the element's bounds in each direction.
 * For a document whose getRowCount() is 2, that rectangle's height is grown to fit the measured
 * text. Padding is taken off only while measuring and is put back before drawContent receives the
 * box.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class DiamondShape3 extends ElementRenderer {
  @Override
  public Path2 createPath(Bounds clip) {
    Path2 shapePath = new Path2();
    // Vertices take their size from clip but their origin from startX and startY, not from clip.x
    // and clip.y. For an 80 by 40 clip at start (10, 20) they are (50, 20), (90, 40), (50, 60) and
    // (10, 40), clockwise from the top.
    FloatPoint startPoint = new FloatPoint((clip.width / 2) + startX, startY);  //Starting point
    FloatPoint[] pts = new FloatPoint[]{
        startPoint,
        new FloatPoint(clip.width + startX, (clip.height / 2) + startY),
        new FloatPoint((clip.width / 2) + startX, (clip.height) + startY),
        new FloatPoint(startX, (clip.height / 2) + startY),
    };

    // Outline the diamond
    shapePath.addLine(pts[0], pts[1]);
    shapePath.addLine(pts[1], pts[2]);
    shapePath.addLine(pts[2], pts[3]);
    shapePath.addLine(pts[3], pts[0]);

    // Close the figure
    shapePath.close();

    return shapePath;
  }

  @Override
  public void drawCurrent() throws Exception {
    float shapeX = element.getBounds().x;
    // The quarter offsets and half sizes give a box whose corners touch the diamond's edges, since
    // corner (0.25w, 0.25h) satisfies x/(0.5w) + y/(0.5h) = 1. Bounds of 200 by 100 at the origin
    // give content (50, 25, 100, 50). These come from element.getBounds(), not from startX and
    // startY.
    float textX = shapeX + (element.getBounds().width * (0.25f));
    float shapeY = element.getBounds().y;
    float textY = shapeY + (element.getBounds().height * (0.25f));
    float width = element.getBounds().width * (0.5f);
    float height = element.getBounds().height * (0.5f);
    Bounds contentBounds = new Bounds(textX, textY, width, height);

    // Text is measured and the box grown only for a drawing whose getRowCount() is 2 (the test
    // the element renderer widens text on). Otherwise the inscribed box is drawn as is.
    if (element.document.getRowCount() == 2) {
      // Adjust for the padding
      contentBounds.x += (float) element.dataSource.left;
      // Padding is subtracted on every side so the text is measured against the usable area only.
      contentBounds.width -= (float) (element.dataSource.left + element.dataSource.right);
      contentBounds.y += (float) element.dataSource.top;
      contentBounds.height -= (float) (element.dataSource.top + element.dataSource.bottom);
      AbstractGraphicsContext canvas = this.canvas;
      String text = this.element.text;
      int textDirection = this.element.textMode;
      Font font = this.element.font;
      Color2 textColor = this.element.fillColor;
      int hAlignment = this.element.alignH;
      int vAlignment = this.element.rotation;
      int lineHeightType = this.element.lineSpacing;
      Vector2F measuredSize = LabelLayout.measureLabel(canvas, this.element, contentBounds, text, textDirection, font, textColor, hAlignment, vAlignment);

      // Grow the bounds to the measured text height
      if (measuredSize.y > contentBounds.height) {
        // Height only grows here, never shrinks. y is shifted by Calculations.subtractQuotient
        // from the measured height, the old height and 2, and then height takes the measured
        // value.
        contentBounds.y = Calculations.subtractQuotient(measuredSize.y, contentBounds.height, 2, contentBounds.y);
        contentBounds.height = measuredSize.y;
      }

      // Restore the padding
      contentBounds.x -= (float) element.dataSource.left;
      contentBounds.width += (float) (element.dataSource.left + element.dataSource.right);
      contentBounds.y -= (float) element.dataSource.top;
      contentBounds.height += (float) (element.dataSource.top + element.dataSource.bottom);
    }

    // Draw the content within the computed bounds
    drawContent(contentBounds);
  }

  public DiamondShape3(AbstractGraphicsContext cg, float startX, float startY, ViewElement cfg) throws Exception {
    super(cg, startX, startY, cfg);
  }
}
