package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Frame with one straight edge replaced by a cubic wave. Zoom 1 and 4 wave the bottom edge; zoom 2
 * and 3 wave the top.
 */
public class FrameShape extends BaseShape2 {
   @Override
   public void drawContent(Bounds p0) throws Exception {
      float y = p0.y;
      // Content gets the straight 80% band. With a wavy top the band is pushed down by 20%, so
      // height 100 draws from y + 20, 80 tall.
      if (cell.zoom == 2 || cell.zoom == 3) {
         y += p0.height * 0.2f;
      }
      super.drawContent(new Bounds(p0.x, y, p0.width, p0.height * 0.8f));
   }

   /**
    * Any zoom outside 1 to 4 yields an empty finished path.
    */
   @Override
   public Path2 createMatrix(Bounds p0) {
      Path2 v = new Path2();
      FloatPoint[] v0 = new FloatPoint[4];
      switch (cell.zoom) {
         // The bottom runs from the right corner at 0.8 height to the left at 0.93. Control points
         // at the centre line, with y at 0.8 and 1.13, make it dip below the box.
         case 1:
            v0[0] = new FloatPoint(p0.x, p0.y);
            v0[1] = new FloatPoint(p0.x + p0.width, p0.y);
            v0[2] = new FloatPoint(p0.x + p0.width, p0.y + p0.height * 0.8f);
            v0[3] = new FloatPoint(p0.x, p0.y + p0.height * 0.93f);
            float hw = p0.width;
            float cx = p0.x + hw / 2.0f;
            float vsnap = p0.y + p0.height * 0.8f;
            float cpY2 = p0.y + p0.height * 1.13f;
            v.addLine(v0[0], v0[1]);
            v.addLine(v0[1], v0[2]);
            v.addCurve(v0[2].x, v0[2].y, cx, vsnap, cx, cpY2, v0[3].x, v0[3].y);
            v.addLine(v0[3], v0[0]);
            break;
         // The top runs from the left corner at 0.07 height to the right at 0.2. One control point
         // sits above the box at -0.13.
         case 2:
            v0[0] = new FloatPoint(p0.x, p0.y + p0.height * 0.07f);
            v0[1] = new FloatPoint(p0.x + p0.width, p0.y + p0.height * 0.2f);
            v0[2] = new FloatPoint(p0.x + p0.width, p0.y + p0.height);
            v0[3] = new FloatPoint(p0.x, p0.y + p0.height);
            hw = p0.width;
            cx = p0.x + hw / 2.0f;
            vsnap = p0.y - p0.height * 0.13f;
            float floatCY = p0.y + p0.height * 0.2f;
            v.addCurve(v0[0].x, v0[0].y, cx, vsnap, cx, floatCY, v0[1].x, v0[1].y);
            v.addLine(v0[1], v0[2]);
            v.addLine(v0[2], v0[3]);
            v.addLine(v0[3], v0[0]);
            break;
         // Mirror of case 2: the left corner is at 0.2 and the right at 0.07.
         case 3:
            v0[0] = new FloatPoint(p0.x, p0.y + p0.height * 0.2f);
            v0[1] = new FloatPoint(p0.x + p0.width, p0.y + p0.height * 0.07f);
            v0[2] = new FloatPoint(p0.x + p0.width, p0.y + p0.height);
            v0[3] = new FloatPoint(p0.x, p0.y + p0.height);
            hw = p0.width;
            cx = p0.x + hw / 2.0f;
            vsnap = p0.y + p0.height * 0.2f;
            floatCY = p0.y - p0.height * 0.13f;
            v.addCurve(v0[0].x, v0[0].y, cx, vsnap, cx, floatCY, v0[1].x, v0[1].y);
            v.addLine(v0[1], v0[2]);
            v.addLine(v0[2], v0[3]);
            v.addLine(v0[3], v0[0]);
            break;
         // Mirror of case 1: the corner heights are swapped and the control points reversed.
         case 4:
            v0[0] = new FloatPoint(p0.x, p0.y);
            v0[1] = new FloatPoint(p0.x + p0.width, p0.y);
            v0[2] = new FloatPoint(p0.x + p0.width, p0.y + p0.height * 0.93f);
            v0[3] = new FloatPoint(p0.x, p0.y + p0.height * 0.8f);
            hw = p0.width;
            cx = p0.x + hw / 2.0f;
            vsnap = p0.y + p0.height * 0.8f;
            cpY2 = p0.y + p0.height * 1.13f;
            v.addLine(v0[0], v0[1]);
            v.addLine(v0[1], v0[2]);
            v.addCurve(v0[2].x, v0[2].y, cx, cpY2, cx, vsnap, v0[3].x, v0[3].y);
            v.addLine(v0[3], v0[0]);
            break;
      }

      v.finish();
      return v;
   }

   public FrameShape(AbstractGraphicsContext grid, float startX, float startY, ViewElement cell) {
      super(grid, startX, startY, cell);
   }
}
