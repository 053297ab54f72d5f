/*
 * Draws a rectangle whose corners are rounded in diagonal pairs. Two corner sizes come from the
 * first and second adjustment values, scaled by scaleListValue against the shorter side.
 * drawCurrent insets the content area by a third of the larger size before drawContent, and
 * createPath builds the outline from quarter arcs and straight edges picked by the element's
 * variant.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class RoundedRectGeometry extends ElementRenderer {
   public RoundedRectGeometry(AbstractGraphicsContext g, float scaleX, float scaleY, ViewElement e) throws Exception {
      super(g, scaleX, scaleY, e);
   }

   @Override
   public void drawCurrent() throws Exception {
      // Without a second adjustment fcy is 0. Without any, fcx defaults to 16% of the shorter
      // side and fcy to 0.
      Bounds bounds = this.element.getBounds();
      float fcx = 0.0F;
      float fcy = 0.0F;
      if (this.element.segments != null && this.element.segments.items.size() > 0) {
         float min = Math.min(bounds.width, bounds.height);
         fcx = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F);
         min = Math.min(bounds.width, bounds.height);
         fcy = this.element.segments.items.size() > 1 ? CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0F) : 0.0F;
      } else {
         fcx = Math.min(bounds.width, bounds.height) * 0.16F;
         fcy = 0.0F;
      }

      // shrink the content area by a third of the larger corner size
      if (!(fcx <= 0.0F) || !(fcy <= 0.0F)) {
         // The insets go to a new Bounds, so the object returned by getBounds is left unchanged.
         bounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
         float adjustmentX = fcx / 3.0F;
         float adjustmentY = fcy / 3.0F;
         float adjustment = adjustmentX > adjustmentY ? adjustmentX : adjustmentY;

         bounds.x += adjustment;
         // Width and height each lose the inset twice, once per side.
         bounds.width -= adjustment;
         bounds.width -= adjustment;
         bounds.y += adjustment;
         bounds.height -= adjustment;
         bounds.height -= adjustment;
      }

      super.drawContent(bounds);
   }

   @Override
   public Path2 createPath(Bounds bounds) {
      FloatPoint[] points = new FloatPoint[6];
      Path2 path = new Path2();
      // The corner sizes are derived exactly as in drawCurrent.
      float fcx = 0.0F;
      float fcy = 0.0F;
      if (this.element.segments != null && this.element.segments.items.size() > 0) {
         float min = Math.min(bounds.width, bounds.height);
         fcx = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F);
         min = Math.min(bounds.width, bounds.height);
         fcy = this.element.segments.items.size() > 1 ? CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0F) : 0.0F;
      } else {
         fcx = Math.min(bounds.width, bounds.height) * 0.16F;
         fcy = 0.0F;
      }

      // With no positive first size and no second size, the outline is the plain bounds rectangle.
      if (fcx <= 0.0F && fcy == 0.0F) {
         path.addRect(bounds);
         path.close();
         return path;
      } else {
         FloatPoint tl0 = bounds.topLeft();
         // Arc boxes are squares twice the corner size, so each quarter arc has radius fcx or fcy;
         // fcx 32 gives a 64 by 64 box.
         float tlx0 = 2.0F * fcx;
         float tex0 = tl0.x;
         float tey0 = tl0.y;
         FloatPoint tl1 = bounds.topLeft();
         float tlx1 = 2.0F * fcy;
         float tex1 = tl1.x;
         float tey1 = tl1.y;
         if (fcx != 0.0F && fcy != 0.0F) {
            // both corner sizes: diagonal corners share a radius
            switch(this.element.variant) {
            // Variants 1 and 3 round top-left and bottom-right with fcx and top-right and
            // bottom-left with fcy; the arcs start at 180°, 270°, 0° and 90°, going round from
            // top-left.
            case 1:
            case 3:
               path.addArc(tex0, tey0, tlx0, tlx0, 180.0F, 90.0F);
               path.addArc(bounds.right() - tlx1, tey1, tlx1, tlx1, 270.0F, 90.0F);
               path.addArc(bounds.right() - tlx0, bounds.bottom() - tlx0, tlx0, tlx0, 0.0F, 90.0F);
               path.addArc(bounds.x, bounds.bottom() - tlx1, tlx1, tlx1, 90.0F, 90.0F);
               break;
            // Variants 2 and 4 swap the two sizes between the diagonals.
            case 2:
            case 4:
               path.addArc(tex1, tey1, tlx1, tlx1, 180.0F, 90.0F);
               path.addArc(bounds.right() - tlx0, tey0, tlx0, tlx0, 270.0F, 90.0F);
               path.addArc(bounds.right() - tlx1, bounds.bottom() - tlx1, tlx1, tlx1, 0.0F, 90.0F);
               path.addArc(bounds.x, bounds.bottom() - tlx0, tlx0, tlx0, 90.0F, 90.0F);
            }
         } else if (fcx == 0.0F || fcy != 0.0F) {
            if (fcx == 0.0F && fcy != 0.0F) {
               switch(this.element.variant) {
               // Only fcy: variants 2 and 4 round top-left and bottom-right, leaving the other two
               // corners square.
               case 2:
               case 4:
                  points[0] = new FloatPoint(bounds.x + fcy, bounds.y);
                  points[1] = new FloatPoint(bounds.right(), bounds.y);
                  points[2] = new FloatPoint(bounds.right(), bounds.bottom() - fcy);
                  points[3] = new FloatPoint(bounds.right() - fcy, bounds.bottom());
                  points[4] = new FloatPoint(bounds.x, bounds.bottom());
                  points[5] = new FloatPoint(bounds.x, fcy + bounds.y);
                  path.addArc(tex1, tey1, tlx1, tlx1, 180.0F, 90.0F);
                  path.addLine(points[0], points[1]);
                  path.addLine(points[1], points[2]);
                  path.addArc(bounds.right() - tlx1, bounds.bottom() - tlx1, tlx1, tlx1, 0.0F, 90.0F);
                  path.addLine(points[3], points[4]);
                  path.addLine(points[4], points[5]);
                  break;
               // Variants 1 and 3 round top-right and bottom-left instead, matching where fcy goes
               // when both sizes are set.
               case 1:
               case 3:
                  points[0] = new FloatPoint(bounds.x, bounds.y);
                  points[1] = new FloatPoint(bounds.right() - fcy, bounds.y);
                  points[2] = new FloatPoint(bounds.right(), bounds.y + fcy);
                  points[3] = new FloatPoint(bounds.right(), bounds.bottom());
                  points[4] = new FloatPoint(bounds.x + fcy, bounds.bottom());
                  points[5] = new FloatPoint(bounds.x, bounds.bottom() - fcy);
                  path.addLine(points[0], points[1]);
                  path.addArc(bounds.right() - tlx1, tey1, tlx1, tlx1, 270.0F, 90.0F);
                  path.addLine(points[2], points[3]);
                  path.addLine(points[3], points[4]);
                  path.addArc(bounds.x, bounds.bottom() - tlx1, tlx1, tlx1, 90.0F, 90.0F);
                  path.addLine(points[5], points[0]);
               }
            }
         } else {
            // Only fcx: variants 1 and 3 round top-left and bottom-right and variants 2 and 4
            // top-right and bottom-left, the same corners fcx takes when both are set.
            switch(this.element.variant) {
            case 1:
            case 3:
               // Straight edges start and end fcx in from each rounded corner, where its arc meets
               // the side.
               points[0] = new FloatPoint(bounds.x + fcx, bounds.y);
               points[1] = new FloatPoint(bounds.right(), bounds.y);
               points[2] = new FloatPoint(bounds.right(), bounds.bottom() - fcx);
               points[3] = new FloatPoint(bounds.right() - fcx, bounds.bottom());
               points[4] = new FloatPoint(bounds.x, bounds.bottom());
               points[5] = new FloatPoint(bounds.x, fcx + bounds.y);
               path.addArc(tex0, tey0, tlx0, tlx0, 180.0F, 90.0F);
               path.addLine(points[0], points[1]);
               path.addLine(points[1], points[2]);
               path.addArc(bounds.right() - tlx0, bounds.bottom() - tlx0, tlx0, tlx0, 0.0F, 90.0F);
               path.addLine(points[3], points[4]);
               path.addLine(points[4], points[5]);
               break;
            case 2:
            case 4:
               points[0] = new FloatPoint(bounds.x, bounds.y);
               points[1] = new FloatPoint(bounds.right() - fcx, bounds.y);
               points[2] = new FloatPoint(bounds.right(), bounds.y + fcx);
               points[3] = new FloatPoint(bounds.right(), bounds.bottom());
               points[4] = new FloatPoint(bounds.x + fcx, bounds.bottom());
               points[5] = new FloatPoint(bounds.x, bounds.bottom() - fcx);
               path.addLine(points[0], points[1]);
               path.addArc(bounds.right() - tlx0, tey0, tlx0, tlx0, 270.0F, 90.0F);
               path.addLine(points[2], points[3]);
               path.addLine(points[3], points[4]);
               path.addArc(bounds.x, bounds.bottom() - tlx0, tlx0, tlx0, 90.0F, 90.0F);
               path.addLine(points[5], points[0]);
            }
         }

         path.close();
         return path;
      }
   }
}
