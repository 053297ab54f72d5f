/*
 * Draws a rectangle with rounded corners and gives the inner text area inside those corners.
 * computeRadius sets the corner radius for both createPath and clampBounds, so the outline and the
 * inset always agree. Both methods change the Bounds they are passed in place.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RoundedRectShape3 extends ElementRenderer {

  public RoundedRectShape3(AbstractGraphicsContext context, float f, float f2, ViewElement style)
      throws Exception {
    super(context, f, f2, style);
  }

  /**
   * The radius comes from the smaller side, so rounded corners fit on both axes. When the element
   * has segment entries, the first entry, that smaller side and 100000 go to scaleListValue.
   * Otherwise the radius is 16.5% of the smaller side: for 200x100 bounds, that is 0.165 * 100 =
   * 16.5.
   */
  public final float computeRadius(Bounds rectangle2D) {
    float min = Math.min(rectangle2D.width, rectangle2D.height);
    return this.element.segments != null && this.element.segments.items.size() > 0 ?
           CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F) :
           0.165F * min;
  }

  @Override
  public Path2 createPath(Bounds bounds) {
    Path2 path2D = new Path2();
    FloatPoint[] corners = new FloatPoint[8];
    float radius = this.computeRadius(bounds);
    // A zero or negative radius gives a plain closed rectangle with no arcs.
    if (radius <= 0.0F) {
      path2D.addRect(bounds);
      path2D.close();
      return path2D;
    } else {
      // This moves the caller's bounds so that topLeft() is the top-left corner of the first arc's
      // 2r-square box. getRight() and getBottom() below depend on this shift.
      bounds.x = this.startX - radius;
      bounds.y = this.startY - radius;
      FloatPoint topLeft = bounds.topLeft();
      float curX = topLeft.x;
      float curY = topLeft.y;
      float curWidth = 2.0F * radius;
      float curHeight = 2.0F * radius;
      // These are the eight points where the straight edges meet the corner arcs, in order from
      // the top edge's start, going clockwise from startX/startY.
      corners[0] = new FloatPoint(this.startX + radius, this.startY);
      corners[1] = new FloatPoint(bounds.width - radius + this.startX, this.startY);
      corners[2] = new FloatPoint(bounds.width + this.startX, radius + this.startY);
      corners[3] = new FloatPoint(bounds.width + this.startX, bounds.height - radius + this.startY);
      corners[4] = new FloatPoint(bounds.width - radius + this.startX, bounds.height + this.startY);
      corners[5] = new FloatPoint(radius + this.startX, bounds.height + this.startY);
      corners[6] = new FloatPoint(this.startX, bounds.height - radius + this.startY);
      corners[7] = new FloatPoint(this.startX, radius + this.startY);
      // The outline runs along the left edge, then an arc, then an edge for each side. Each arc
      // sweeps -90 degrees in a 2r square, so it joins the edge before it to the edge after it.
      path2D.addLine(corners[6], corners[7]);
      path2D.addArc(curX, curY, curWidth, curHeight, 90.0F, -90.0F);
      path2D.addLine(corners[0], corners[1]);
      curX = bounds.getRight();
      path2D.addArc(curX, curY, curWidth, curHeight, 180.0F, -90.0F);
      path2D.addLine(corners[2], corners[3]);
      curY = bounds.getBottom();
      path2D.addArc(curX, curY, curWidth, curHeight, 270.0F, -90.0F);
      path2D.addLine(corners[4], corners[5]);
      path2D.addArc(bounds.x, curY, curWidth, curHeight, 360.0F, -90.0F);
      path2D.addLine(corners[6], corners[7]);
      return path2D;
    }
  }

  @Override
  public Bounds clampBounds(final Bounds rectangle2D) {
    final float radius = this.computeRadius(rectangle2D);
    // The inset is r * sqrt(2) / 2, about 0.707r. That is how far the 45-degree point of a corner
    // arc lies from each side. For r = 16.5, the inset is about 11.67, and the width shrinks by
    // about 23.33. The four aliases all point to the argument.
    final float inset = (float) Math.sqrt(2.0) * radius / 2.0f;
    final Bounds bounds = rectangle2D;
    bounds.x += inset;
    final Bounds bounds2 = rectangle2D;
    bounds2.y += inset;
    final Bounds bounds3 = rectangle2D;
    bounds3.width -= inset * 2.0f;
    final Bounds bounds4 = rectangle2D;
    bounds4.height -= inset * 2.0f;
    return super.clampBounds(rectangle2D);
  }

}
