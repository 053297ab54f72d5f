/*
 * Draws an element's text inside a fixed sub-rectangle of its bounds and supplies a 28-point
 * outline scaled to any box. drawCurrent derives the text box from fractions of the bounds,
 * adjusts it for the outline, the alignment and the data source offset, then passes it to
 * LabelLayout.drawWrappedText.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class LeafPainter extends ElementRenderer {
   public LeafPainter(AbstractGraphicsContext gc, float x, float y, ViewElement shape) throws Exception {
      super(gc, x, y, shape);
   }

   @Override
   public void drawCurrent() throws Exception {
      // The text box starts 28% across and 36% down the bounds and spans 37% of the width and 40%
      // of the height, so bounds (0, 0, 200, 100) give (56, 36, 74, 40).
      float left = element.getBounds().x + element.getBounds().width * 0.280f;
      float top = element.getBounds().y + element.getBounds().height * 0.360f;
      float width = element.getBounds().width * 0.370f;
      float height = element.getBounds().height * 0.400f;
      Bounds box = new Bounds(left, top, width, height);
      if (!element.frameHandle.isNone()) {
         float pw = element.frameHandle.width;
         // This insets the box by half the outline width.
         box.inflate(-(pw / 2), -(pw / 2));
      }

      float margin = LabelLayout.getQuarterHeight(element.font);
      // Alignments 0 and 8 trim the margin from the right edge, 7 and 9 shift the box right
      // without narrowing it, and other values leave it alone.
      switch (element.alignH) {
         case 0:
         case 8:
            box.width -= margin;
            break;
         case 7:
         case 9:
            box.x += margin;
      }

      // The offset moves the finished box without changing its size.
      box.x += (float) element.dataSource.left;
      box.y += (float) element.dataSource.top;
      // A text of exactly one line break stops here, after the box is already computed.
      if (element.text.equals("\n")) {
         return;
      }

      LabelLayout.drawWrappedText(canvas, element, box, element.text, element.strokeWidth, element.font, element.fillColor, element.alignH, element.alignV, element.textMode);
   }

   @Override
   public Path2 createPath(Bounds box) {
      float xs = box.x;
      float ys = box.y;
      float width = box.width;
      float height = box.height;
      // Each point is its box origin plus a fraction of the box size, so the outline scales with
      // the box. The fractions reach 0 and 1 on both axes, with point 26 on the left edge, 10 on
      // the right, 6 at the top and 22 at the bottom. For box (10, 20, 100, 50), point 0 lands at
      // (15.57, 39.16).
      FloatPoint[] points = new FloatPoint[28];
      points[0] = new FloatPoint(xs + 0.05570f * width, ys + 0.38320f * height);
      points[1] = new FloatPoint(xs + 0.25160f * width, ys + 0.36410f * height);
      points[2] = new FloatPoint(xs + 0.21030f * width, ys + 0.17120f * height);
      points[3] = new FloatPoint(xs + 0.39790f * width, ys + 0.29620f * height);
      points[4] = new FloatPoint(xs + 0.45160f * width, ys + 0.08980f * height);
      points[5] = new FloatPoint(xs + 0.53200f * width, ys + 0.20380f * height);
      points[6] = new FloatPoint(xs + 0.68660f * width, ys + 0.00000f * height);
      points[7] = new FloatPoint(xs + 0.67420f * width, ys + 0.26900f * height);
      points[8] = new FloatPoint(xs + 0.83510f * width, ys + 0.14950f * height);
      points[9] = new FloatPoint(xs + 0.75880f * width, ys + 0.30440f * height);
      points[10] = new FloatPoint(xs + 1.00000f * width, ys + 0.30980f * height);
      points[11] = new FloatPoint(xs + 0.78760f * width, ys + 0.43750f * height);
      points[12] = new FloatPoint(xs + 0.84740f * width, ys + 0.52450f * height);
      points[13] = new FloatPoint(xs + 0.75880f * width, ys + 0.57340f * height);
      points[14] = new FloatPoint(xs + 0.87420f * width, ys + 0.72280f * height);
      points[15] = new FloatPoint(xs + 0.67840f * width, ys + 0.66580f * height);
      points[16] = new FloatPoint(xs + 0.69280f * width, ys + 0.80430f * height);
      points[17] = new FloatPoint(xs + 0.56490f * width, ys + 0.73910f * height);
      points[18] = new FloatPoint(xs + 0.54020f * width, ys + 0.87500f * height);
      points[19] = new FloatPoint(xs + 0.45980f * width, ys + 0.80430f * height);
      points[20] = new FloatPoint(xs + 0.40620f * width, ys + 0.91300f * height);
      points[21] = new FloatPoint(xs + 0.35050f * width, ys + 0.83970f * height);
      points[22] = new FloatPoint(xs + 0.22870f * width, ys + 1.00000f * height);
      points[23] = new FloatPoint(xs + 0.22470f * width, ys + 0.84510f * height);
      points[24] = new FloatPoint(xs + 0.06190f * width, ys + 0.82610f * height);
      points[25] = new FloatPoint(xs + 0.15670f * width, ys + 0.71200f * height);
      points[26] = new FloatPoint(xs + 0.00000f * width, ys + 0.59780f * height);
      points[27] = new FloatPoint(xs + 0.18350f * width, ys + 0.53800f * height);
      // The points are passed in array order, so reordering them changes the outline.
      return CellsCalculations.createFromArray(points);
   }
}
