/*
 * Outlines a four-cornered frame for cell.zoom values 1 to 4, with one edge drawn as a cubic
 * curve: the bottom edge for 1 and 4, the top edge for 2 and 3. createMatrix builds the closed
 * path. drawContent keeps the content in the 80% of the height that the curve leaves free,
 * shifting the box down for the curved-top shapes before passing it to the base class.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class FrameShape extends BaseShape2 {
   @Override
   public void drawContent(Bounds bounds) throws Exception {
      // Content is always 80% as high as the bounds; zooms 2 and 3 curve the top, so the box also
      // moves down by 20% of the height, and y=10 with height 50 gives y=20 with height 40.
      float y = bounds.y;
      if (cell.zoom == 2 || cell.zoom == 3) {
         y += bounds.height * 0.2f;
      }
      super.drawContent(new Bounds(bounds.x, y, bounds.width, bounds.height * 0.8f));
   }

   @Override
   public Path2 createMatrix(Bounds bounds) {
      Path2 path = new Path2();
      FloatPoint[] points = new FloatPoint[4];
      // A zoom outside 1 to 4 adds no points, so the finished path is empty.
      switch (cell.zoom) {
         case 1:
            points[0] = new FloatPoint(bounds.x, bounds.y);
            points[1] = new FloatPoint(bounds.x + bounds.width, bounds.y);
            points[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height * 0.8f);
            // The bottom-right corner sits at 80% of the height and the bottom-left at 93%. With
            // y=0 and height 100 these corners are at 80 and 93, and the curve between them uses
            // control points at the middle x, at 80 and 113, bulging downward.
            points[3] = new FloatPoint(bounds.x, bounds.y + bounds.height * 0.93f);
            float hw = bounds.width;
            float cx = bounds.x + hw / 2.0f;
            float vsnap = bounds.y + bounds.height * 0.8f;
            float cpY2 = bounds.y + bounds.height * 1.13f;
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addCurve(points[2].x, points[2].y, cx, vsnap, cx, cpY2, points[3].x, points[3].y);
            path.addLine(points[3], points[0]);
            break;
         case 2:
            // The curve moves to the top edge: the left end is at 7% and the right end at 20%, and
            // control points at -13% and 20% of the height bow that edge.
            points[0] = new FloatPoint(bounds.x, bounds.y + bounds.height * 0.07f);
            points[1] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height * 0.2f);
            points[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
            points[3] = new FloatPoint(bounds.x, bounds.y + bounds.height);
            hw = bounds.width;
            cx = bounds.x + hw / 2.0f;
            vsnap = bounds.y - bounds.height * 0.13f;
            float floatCY = bounds.y + bounds.height * 0.2f;
            path.addCurve(points[0].x, points[0].y, cx, vsnap, cx, floatCY, points[1].x, points[1].y);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[0]);
            break;
         case 3:
            // Zoom 3 swaps the end heights and control points of zoom 2, giving the left-right
            // mirror image.
            points[0] = new FloatPoint(bounds.x, bounds.y + bounds.height * 0.2f);
            points[1] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height * 0.07f);
            points[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
            points[3] = new FloatPoint(bounds.x, bounds.y + bounds.height);
            hw = bounds.width;
            cx = bounds.x + hw / 2.0f;
            vsnap = bounds.y + bounds.height * 0.2f;
            floatCY = bounds.y - bounds.height * 0.13f;
            path.addCurve(points[0].x, points[0].y, cx, vsnap, cx, floatCY, points[1].x, points[1].y);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[0]);
            break;
         case 4:
            points[0] = new FloatPoint(bounds.x, bounds.y);
            points[1] = new FloatPoint(bounds.x + bounds.width, bounds.y);
            // Zoom 4 mirrors zoom 1, with the right corner at 93%, the left corner at 80% and the
            // two control points swapped.
            points[2] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height * 0.93f);
            points[3] = new FloatPoint(bounds.x, bounds.y + bounds.height * 0.8f);
            hw = bounds.width;
            cx = bounds.x + hw / 2.0f;
            vsnap = bounds.y + bounds.height * 0.8f;
            cpY2 = bounds.y + bounds.height * 1.13f;
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addCurve(points[2].x, points[2].y, cx, cpY2, cx, vsnap, points[3].x, points[3].y);
            path.addLine(points[3], points[0]);
            break;
      }

      path.finish();
      return path;
   }

   public FrameShape(AbstractGraphicsContext grid, float startX, float startY, ViewElement cell) {
      super(grid, startX, startY, cell);
   }
}
